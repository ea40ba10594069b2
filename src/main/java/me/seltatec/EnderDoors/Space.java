/*
 * Maps player UUIDs to rooms laid out on a grid of 16-block cells in the EnderDoors world.
 * getSpace(Player) creates a room on first request from the next counter index, while the UUID and
 * OfflinePlayer lookups only read the map and return null when absent.
 */
package me.seltatec.EnderDoors;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Space
{
	static HashMap<UUID, Space> spacemap = new HashMap<UUID, Space>();
	
	public boolean hasSpace(Player p)
	{
		return spacemap.containsKey(p.getUniqueId());
	}
	
	public static Space getSpace(OfflinePlayer p)
	{
		return getSpace(p.getUniqueId());
	}
	
	public static Space getSpaceFromEye(ItemStack i)
	{
		if(i == null || i.getType() != Material.EYE_OF_ENDER || !i.hasItemMeta() || !i.getItemMeta().hasLore())
			return null;
		//get UUID from lore
		UUID id;
		try {
			// Only the first lore line is read; text that isn't a UUID makes fromString throw,
			// which yields null.
			id = UUID.fromString(i.getItemMeta().getLore().get(0));
		} catch(IllegalArgumentException e) {
			return null;
		}
		if(id == null)
			return null;
		return getSpace(id);
	}

	public static Space getSpace(Player p)
	{
		Space r = getSpace(p.getUniqueId());
		if(r != null)
			return r;
		//create space
		r = new Space();
		spacemap.put(p.getUniqueId(), r);
		return r;
	}
	
	public static Space getSpace(UUID id)
	{
		if(spacemap.containsKey(id))
			return spacemap.get(id);
		return null;
	}
	
	public static int spaces = 0;
	public int x, y, z;
	
	public Space()
	{
		// Each new room takes the next slot number from the shared static counter.
		int[] coords = getChunk(spaces); //get chunk
		this.x = coords[0]; //set coords
		this.y = coords[1];
		this.z = coords[2];
		spaces++; //increase spaces
	}
	public Space(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public World getWorld()
	{
		World w = Bukkit.getWorld("EnderDoors");
		if(w == null)
		{
			WorldCreator wc = new WorldCreator("EnderDoors");
			wc.generator("EnderDoors");
			wc.generateStructures(false);
			w = wc.createWorld();
			w.setAnimalSpawnLimit(0);
			w.setMonsterSpawnLimit(0);
			w.setAmbientSpawnLimit(0);
		}
		return w;
	}
	public Location getLocation()
	{
		// Centers the player in the room's cell, one block above its base; room (1,0,1) gives
		// (24,1,24).
		return new Location(getWorld(), x*16+8, y*16+1, z*16+8);
	}
	
	/**
	 * Returns coordinates for chunk number
	 * @param loc
	 * @return {x, y, z}
	 */
	int[] getChunk(int loc)
	{
		int x=0,y=0,z=0;
		int in=1;
		boolean zturn = false, neg = false;
		// Walks an outward spiral, alternating x and z steps with y left at 0; each z step flips
		// the sign and lengthens the next step, so slots 1 to 4 give (1,0,0), (1,0,1), (-1,0,1),
		// (-1,0,-1).
		for(int i=0; i < loc; i++)
		{
			if(!zturn)
			{
				int increase = in;
				if(neg)
					increase = -in;
				x += increase;
			}
			else
			{
				int increase = in;
				if(neg)
					increase = -in;
				z += increase;
				//flip direction
				neg = !neg;
				//increase size
				in++;
			}
			//flip direction
			zturn = !zturn;
		}
		return new int[] {x,y,z};
	}
	
}
