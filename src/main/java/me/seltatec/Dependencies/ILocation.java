/*
 * Holds a block position as integer coordinates with a world UUID and facing angles, and converts
 * it to and from Bukkit Locations and config sections. Equality and is compare only world and
 * block coordinates, ignoring yaw and pitch.
 */
package me.seltatec.Dependencies;

import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public class ILocation {
	
	public final int x, y, z;
	public float yaw = 0, pitch = 0;
	public final UUID world;
	
	/**
	 * Writes world and coordinates only, so a location read back through the section constructor
	 * has yaw 0 and pitch 0.
	 */
	public void addToSection(ConfigurationSection section){
		section.set("world", world.toString());
		section.set("x", x);
		section.set("y", y);
		section.set("z", z);
	}
	
	public boolean is(ILocation other){
		if(other.world.equals(world) && other.x == x && other.y == y && other.z == z)
			return true;
		return false;
	}
	
	@Override
	public boolean equals(Object other){
		if(other instanceof ILocation){
			ILocation l = (ILocation) other;
			if(l.world.equals(world) && l.x == x && l.y == y && l.z == z)
				return true;
			return false;
		}
		return false;
	}
	
	/**
	 * False when no loaded world has this UUID.
	 */
	public boolean worldExists(){
		if(Bukkit.getWorld(world) != null)
			return true;
		return false;
	}
	
	public boolean sameWorld(ILocation other){
		if(Objects.equals(world, other.world))
			return true;
		return false;
	}
	
	/**
	 * Returns null when the world is not loaded; otherwise adds 0.5 to x and z, so block (3, 64,
	 * -2) becomes (3.5, 64, -1.5), the block's centre.
	 */
	public Location toLocation(){
		Location l = null;
		if(worldExists()){
			// Location takes yaw before pitch
			l = new Location(Bukkit.getWorld(world),x + 0.5, y, z + 0.5, yaw, pitch);
		}
		return l;
	}

	// Where a player is teleported to: the block's centre, facing yaw and pitch.
	public Location toTPLocation(){
		return toLocation();
	}

	/**
	 * Uses the four-argument constructor, so the result has yaw and pitch reset to 0.
	 */
	public ILocation getRelative(int x, int y, int z){
		return new ILocation(world, this.x + x, this.y + y, this.z + z);
	}

	public void setYaw(float yaw){
		this.yaw = yaw;
	}

	public static ILocation fromLocation(Location location) {
		return new ILocation(location);
	}

	public ILocation(ConfigurationSection section){
		this.x = section.getInt("x");
		this.y = section.getInt("y");
		this.z = section.getInt("z");
		// Throws if "world" is missing or is not a valid UUID string.
		this.world = UUID.fromString(section.getString("world"));
	}
	
	public ILocation(World world, int x, int y, int z, float pitch, float yaw){
		this(world.getUID(), x, y, z, pitch, yaw);
	}
	
	public ILocation(Location l){
		this(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ(), l.getPitch(), l.getYaw());
	}
	
	public ILocation(UUID world, int x, int y, int z){
		this(world, x, y, z, 0, 0);
	}

	/**
	 * Takes pitch before yaw, the reverse of Location's constructor.
	 */
	public ILocation(UUID world, int x, int y, int z, float pitch, float yaw){
		this.x = x; this.y = y; this.z = z;
		this.pitch = pitch;
		this.yaw = yaw;
		this.world = world;
	}

}
