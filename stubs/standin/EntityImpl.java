// Stand-in for a Minecraft entity: where it is, what it is told and allowed, whether it was removed.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;

public class EntityImpl implements Entity {
	final String name;
	Location location;
	public boolean removed;
	final Set<String> permissions = new HashSet<>();

	public EntityImpl(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		MinecraftServer.server.out.println(name + " teleported to " + location);
		return true;
	}

	public boolean teleport(Entity destination) {
		return teleport(destination.getLocation());
	}

	public void remove() {
		removed = true;
	}

	public void sendMessage(String message) {
		MinecraftServer.server.out.println("to " + name + ": " + message);
	}

	public boolean hasPermission(String name) {
		// Only names added through the console count, while Bukkit also applies permission
		// defaults, such as those granted to operators.
		return permissions.contains(name);
	}

	static class Frame extends EntityImpl implements ItemFrame {
		private final ItemStack item;

		Frame(Location location, ItemStack item) {
			super("item frame", location);
			this.item = item;
		}

		public ItemStack getItem() {
			return item == null ? null : item.clone();
		}
	}

	static class Dropped extends EntityImpl implements Item {
		Dropped(Location location) {
			super("item", location);
		}
	}
}
