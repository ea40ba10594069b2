// Stand-in for the Bukkit API: a player known by UUID.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	UUID getUniqueId();
}
