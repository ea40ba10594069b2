// Stand-in for the Bukkit API: a block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();

	byte getData();

	void setType(Material type);

	void setData(byte data);

	Block getRelative(int x, int y, int z);

	Location getLocation();

	World getWorld();

	int getX();

	int getY();

	int getZ();
}
