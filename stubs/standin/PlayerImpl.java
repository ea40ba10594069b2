// Stand-in for a Minecraft player: an entity with an offline-mode UUID, an inventory, a held slot and a game mode.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class PlayerImpl extends EntityImpl implements Player {
	public final ItemStack[] slots = new ItemStack[36];
	int held;
	GameMode mode = GameMode.SURVIVAL;

	PlayerImpl(String name, Location location) {
		super(name, location);
	}

	public UUID getUniqueId() {
		return MinecraftServer.offlineId(name);
	}

	public String getDisplayName() {
		return name;
	}

	public GameMode getGameMode() {
		return mode;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		MinecraftServer.server.out.println(name + " hears " + sound);
	}

	// Each item joins a like stack, or else the first empty slot; what finds no room is handed back.
	public PlayerInventory getInventory() {
		return items -> {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				ItemStack like = Arrays.stream(slots).filter(items[i]::isSimilar).findFirst().orElse(null);
				int empty = Arrays.asList(slots).indexOf(null);
				// Like stacks grow past the material's maximum stack size that Bukkit keeps.
				if (like != null) like.setAmount(like.getAmount() + items[i].getAmount());
				else if (empty >= 0) slots[empty] = items[i].clone();
				else left.put(i, items[i]);
			}
			return left;
		};
	}

	ItemStack held() {
		return slots[held];
	}
}
