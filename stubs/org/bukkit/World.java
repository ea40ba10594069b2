// Stand-in for the Bukkit API: a world.
package org.bukkit;

import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	UUID getUID();

	Block getBlockAt(int x, int y, int z);

	Item dropItem(Location location, ItemStack item);

	void setAnimalSpawnLimit(int limit);

	void setMonsterSpawnLimit(int limit);

	void setAmbientSpawnLimit(int limit);
}
