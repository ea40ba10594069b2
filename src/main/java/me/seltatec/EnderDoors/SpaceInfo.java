/*
 * Gives each new space its own chunk in the EnderDoors world, using the shared static counter as
 * an index into a spiral.
 */
package me.seltatec.EnderDoors;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class SpaceInfo {
	
	public int x, y, z;
	
	public static int spaces = 0;
	
	public SpaceInfo(){
		int[] coords = getChunk(spaces);
		x = coords[0];
		y = coords[1];
		z = coords[2];
		spaces++;
	}
	
	public SpaceInfo(int x, int y, int z){
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Location getLocation() {
		// Chunk (1,0,-1) maps to block (24, 1, -8), the chunk's centre column.
		return new Location(Bukkit.getWorld("EnderDoors"),x*16 + 8, y*16 + 1, z*16 + 8);
	}
	
	// Walks an outward square spiral over chunk coordinates and returns the loc-th position
	int[] getChunk(int loc){
		// Index 1 gives (1,0,0), 2 gives (1,0,1), 3 gives (-1,0,1), 4 gives (-1,0,-1); y stays 0.
		int x = 0, y = 0, z = 0;
		int in = 1;
		boolean zturn = false, neg = false;
		for(int i = 0; i < loc; i++){
			if(!zturn){
				int increase = in;
				if(neg){
					increase = -in;
				}
				x += increase;
			} else {
				int increase = in;
				if(neg){
					increase = -in;
				}
				z += increase;
				neg = !neg;
				in++;
			}
			zturn = !zturn;
		}
		return new int[]{x, y, z};
	}
	

}
