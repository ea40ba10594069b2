/*
 * Stores a placed door block as a saved location plus its data byte, and keeps registered doors in
 * the static doors list that the lookups search. When a player enters, they are teleported to
 * their Space and recorded in players. On exit they are sent to the block beside the door, worked
 * out from dir, and removed from the list. The section constructor reads back what addToSection
 * writes and recomputes exit instead of loading it.
 */
package me.seltatec.EnderDoors;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.seltatec.Dependencies.ILocation;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Door extends ILocation {
	
	public static ArrayList<Door> doors = new ArrayList<Door>();
	
	public static void addDoor(World w, int x, int y, int z, byte dir) {
		doors.add(new Door(w, x, y, z, dir));
	}
	
	
	public static void addDoor(Block b) {
		doors.add(new Door(b));
	}
	
	public static Door getRandomDoor() {
		int bound = doors.size();
		// Returns null when no door is registered, since nextInt rejects a bound of 0.
		if (bound <= 0) return null;
		
		return doors.get(Main.random.nextInt(bound));
	}
	
	public static Door getDoor(Player p) {
		UUID uuid = p.getUniqueId();
		for (Door d : doors) {
			if (d.containsPlayer(uuid)) {
				return d;
			}
		}
		
		return null;
	}
	
	public static Door getDoor(Block b) {
		// Legacy door data of 8 or more marks the upper half, so the lookup moves down to the
		// lower half, where the door is stored.
		if (b.getData() >= 8) {
			b = b.getRelative(0, -1, 0);
		}
		
		return getDoor(b.getLocation());
		
	}
	
	public static Door getDoor(Location b) {
		return getDoor(ILocation.fromLocation(b));
		
	}
	
	/**
	 * Matches the exact location first, then the block below, so either half of a door finds it;
	 * null when neither matches.
	 */
	public static Door getDoor(ILocation b) {
		
		for(Door d : doors) {
			if (d.is(b)) {
				return d;
			}
		}
		
		b = b.getRelative(0, -1, 0);
		
		for(Door d : doors) {
			if (d.is(b)) {
				return d;
			}
		}
		
		return null;
		
	}
	
	// END STATIC
	
	public byte dir = 0;
	public ArrayList<UUID> players = new ArrayList<UUID>();
	/**
	 * Block beside the door that exit sends players to; every constructor recomputes it from dir.
	 */
	public ILocation exit = null;
	
	// Players who entered through this door and have not exited yet.
	
	public boolean containsPlayer(Player p) {
		return players.contains(p.getUniqueId());
	}
	
	public boolean containsPlayer(UUID p) {
		return players.contains(p);
	}
	
	public void enter(Player p) {
		
		Space space = Space.getSpace(p);
		
		// Without a Space for the player, nothing happens: no teleport and no entry in players.
		if (space == null) {
			return;
		}
		
		Main.exits.remove(p.getUniqueId());
		
		p.teleport(space.getLocation());
		
		players.add(p.getUniqueId());
		
		p.playSound(p.getLocation(), Sound.BLOCK_PORTAL_TRIGGER, 0.1f, 0.2f);
	}
	
	public void exit(Player p) {
		
		p.teleport(exit.toTPLocation());
		players.remove(p.getUniqueId());
		
		p.playSound(p.getLocation(), Sound.BLOCK_PORTAL_TRIGGER, 0.1f, 0.2f);
	}
	
	public void breakDoor(Player p) {
		breakDoor(p.getGameMode() == GameMode.SURVIVAL);
	}
	
	/**
	 * Unregisters the door and clears its lower and upper block; breakDoor(Player) asks for a drop
	 * only for survival players.
	 */
	public void breakDoor(boolean drop) {
		doors.remove(this);
		Location l = this.toTPLocation();
		l.getBlock().setType(Material.AIR);
		l.getBlock().getRelative(0, 1, 0).setType(Material.AIR);
		if (drop) Bukkit.getWorld(this.world).dropItem(l, Main.dooritem);
	}
	
	public void toggleOpen() {
		Block b = toLocation().getBlock();
		
		byte data = b.getData();
		
		// Value 4 is the open flag on top of facing 0 to 3, so data 1 becomes 5 when opened and 5
		// becomes 1 when closed.
		if (data < 4) {
			b.setData((byte)(data + 4));
		} else {
			b.setData((byte)(data - 4));
		}
	}
	
	@Override
	public void addToSection(ConfigurationSection section) {
		super.addToSection(section);
		
		section.set("dir", this.dir);
		
		ArrayList<String> playerIds = new ArrayList<String>();
		for (UUID id : this.players) {
			playerIds.add(id.toString());
		}
		
		section.set("players", playerIds);
	}
	
	public Door(ConfigurationSection section) {
		super(section);
		
		// dir must be stored as an integer; the cast unboxes it and fails if the key is missing.
		this.dir = (byte) (int) section.get("dir"); 
		
		List<String> playerIds = section.getStringList("players");
		
		for(String s : playerIds) {
			players.add(UUID.fromString(s));
		}
		
		this.exit = getExitLocation();
		
	}
	
	public Door(Block b) {
		this(b.getWorld(), b.getX(), b.getY(), b.getZ(), b.getData());
	}

	public Door(World w, int x, int y, int z, byte dir) {
		this(w.getUID(), x, y, z, dir);
	}
	
	public Door(UUID w, int x, int y, int z, byte dir) {
		super(w, x, y, z);
		this.dir = dir;
		this.exit = getExitLocation();
	}
	
	public ILocation getExitLocation() {
		int[] coords = getDirection(this.dir);
		ILocation r = new ILocation(this.world, this.x + coords[0], this.y, this.z + coords[1]);
		
		r.setYaw(getYaw(this.dir));
		
		return r;
	}
	
	/**
	 * Facings 0 to 3 and their open forms 4 to 7 give the same offset. For example, dir 2 puts the
	 * exit at x + 1 and getYaw turns the player to -90. Other values give no offset and yaw 0.
	 */
	int[] getDirection(byte d) {
		int x = 0, z = 0;
		
		switch(d) {
		case(0):
			x = -1;
			break;
		case(1):
			z = -1;
			break;
		case(2):
			x = 1;
			break;
		case(3):
			z = 1;
			break;
		case(4):
			x = -1;
			break;
		case(5):
			z = -1;
			break;
		case(6):
			x = 1;
			break;
		case(7):
			z = 1;
			break;
		}
			
		return new int[]{x, z};
	}
	
	float getYaw(byte d) {
		
		switch(d) {
		case(0): return 90;
		case(1): return -180;
		case(2): return -90;
		case(3): return 0;
		case(4): return 90;
		case(5): return -180;
		case(6): return -90;
		case(7): return 0;
		}
		
		return 0;
		
	}

}
