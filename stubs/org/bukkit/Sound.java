// Stand-in for the Bukkit API: sounds.
package org.bukkit;

public enum Sound {
	BLOCK_PORTAL_TRIGGER, ENTITY_ITEM_PICKUP
}
