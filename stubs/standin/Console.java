// Stand-in for the Minecraft server's console: loads the plug-in as a server would and turns each line into what the server would do.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.block.BlockPistonRetractEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private final MinecraftServer server;
	private final JavaPlugin plugin;
	private final Set<String> commands;

	// Starts a new server with the plug-in that plugin.yml names, its data folder inside the given folder.
	@SuppressWarnings("unchecked")
	public Console(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		server = new MinecraftServer(out);
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, name));
		server.plugins.put(name, plugin);
		plugin.onEnable();
		server.runTasks();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				console.run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		console.stop();
	}

	public void stop() {
		plugin.onDisable();
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		switch (words[0]) {
		case "":
			break;
		case "set":
			Block block = block(Bukkit.getWorld(words[1]), words, 2);
			block.setType(material(words[5]));
			if (words.length > 6) block.setData(Byte.parseByte(words[6]));
			break;
		case "block":
			server.out.println(block(Bukkit.getWorld(words[1]), words, 2));
			break;
		case "explode":
			EntityImpl entity = new EntityImpl("entity", block(Bukkit.getWorld(words[1]), words, 2).getLocation());
			EntityExplodeEvent explosion = new EntityExplodeEvent(entity);
			server.callEvent(explosion);
			server.out.println("explosion cancelled: " + explosion.isCancelled() + ", entity removed: " + entity.removed);
			break;
		case "piston":
			Block piston = block(Bukkit.getWorld(words[1]), words, 2);
			// The moved block is always the one at x+1, whatever the piston faces, unlike a real
			// server, where the moved blocks follow the piston's direction.
			List<Block> moved = Collections.singletonList(piston.getRelative(1, 0, 0));
			Event push = words[5].equals("push") ? new BlockPistonExtendEvent(piston, moved) : new BlockPistonRetractEvent(piston, moved);
			server.callEvent(push);
			server.out.println("piston cancelled: " + push.isCancelled());
			break;
		default:
			player(server.players.computeIfAbsent(words[0], name -> new PlayerImpl(name, new Location(Bukkit.getWorld("world"), 0, 64, 0))), words);
		}
		server.runTasks();
	}

	private void player(PlayerImpl player, String[] words) {
		if (words[1].startsWith("/")) {
			String command = words[1].substring(1);
			// The boolean that onCommand returns is ignored here, while Bukkit sends the command's
			// usage message when it returns false.
			if (commands.contains(command)) plugin.onCommand(player, new Command(command) {}, command, Arrays.copyOfRange(words, 2, words.length));
			else player.sendMessage("Unknown command");
			return;
		}
		switch (words[1]) {
		case "perm":
			player.permissions.add(words[2]);
			break;
		case "mode":
			player.mode = GameMode.valueOf(words[2].toUpperCase());
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(material(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
			break;
		case "hold":
			player.held = Integer.parseInt(words[2]);
			break;
		case "look":
			Location location = player.location;
			server.out.println(player.name + " in " + location.getWorld().getName() + " at " + location.getBlockX() + " " + location.getBlockY() + " "
					+ location.getBlockZ() + ", holding slot " + player.held);
			for (int i = 0; i < player.slots.length; i++)
				if (player.slots[i] != null) server.out.println("  slot " + i + ": " + player.slots[i]);
			break;
		case "at":
			player.location = new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			server.callEvent(new PlayerMoveEvent(player));
			break;
		case "place":
			place(player, block(player.getWorld(), words, 2), words.length > 5 ? Byte.parseByte(words[5]) : 0);
			break;
		case "click":
			Block clicked = words.length > 2 ? block(player.getWorld(), words, 2) : null;
			server.callEvent(new PlayerInteractEvent(player, clicked == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, player.held(), clicked));
			break;
		case "frame":
			server.callEvent(new PlayerInteractEntityEvent(player, new EntityImpl.Frame(player.location, player.held())));
			break;
		case "break":
			BlockBreakEvent breaking = new BlockBreakEvent(block(player.getWorld(), words, 2), player);
			server.callEvent(breaking);
			// Only the block turns to air: nothing is dropped, unlike a survival-mode server,
			// which drops the broken block's item.
			if (!breaking.isCancelled()) breaking.getBlock().setType(Material.AIR);
			break;
		case "craft":
			craft(player, words);
			break;
		default:
			server.out.println("Unknown line: " + String.join(" ", words));
		}
	}

	// Into air only; a door item makes a door, its upper half with data 8.
	private void place(PlayerImpl player, Block block, byte data) {
		ItemStack hand = player.held();
		boolean door = hand != null && hand.getType() == Material.IRON_DOOR;
		Block upper = block.getRelative(0, 1, 0);
		if (hand == null || block.getType() != Material.AIR || door && upper.getType() != Material.AIR) return;
		// The held stack is never reduced, unlike a survival-mode server, which uses up one item
		// for each block placed.
		block.setType(door ? Material.IRON_DOOR_BLOCK : hand.getType());
		block.setData(data);
		if (door) {
			upper.setType(Material.IRON_DOOR_BLOCK);
			upper.setData((byte) 8);
		}
		BlockPlaceEvent placing = new BlockPlaceEvent(block, hand, player);
		server.callEvent(placing);
		if (placing.isCancelled()) {
			block.setType(Material.AIR);
			if (door) upper.setType(Material.AIR);
		}
	}

	private void craft(PlayerImpl player, String[] words) {
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++)
			grid[i] = words[i + 2].equals("none") ? null : material(words[i + 2]);
		Recipe recipe = server.match(grid);
		CraftingInventory inventory = new CraftingInventory() {
			private ItemStack result = recipe == null ? null : recipe.getResult();

			public ItemStack getResult() {
				return result;
			}

			public void setResult(ItemStack result) {
				this.result = result;
			}
		};
		server.callEvent(new PrepareItemCraftEvent(inventory, recipe, Collections.singletonList(player)));
		if (inventory.getResult() != null) server.out.println("craft gives " + inventory.getResult());
	}

	private static Block block(World world, String[] words, int at) {
		return world.getBlockAt(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase());
	}
}
