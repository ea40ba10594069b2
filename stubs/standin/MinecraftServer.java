// Stand-in for the Minecraft server: its worlds, players, recipes, plug-ins, listeners and tasks.
package standin;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class MinecraftServer implements PluginManager, BukkitScheduler {
	// The running server; a new one replaces it.
	public static MinecraftServer server;

	public final PrintStream out;
	public final Map<String, World> worlds = new HashMap<>();
	public final Map<String, PlayerImpl> players = new HashMap<>();
	public final List<Recipe> recipes = new ArrayList<>();
	final Map<String, Plugin> plugins = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final List<Runnable> tasks = new ArrayList<>();

	public MinecraftServer(PrintStream out) {
		this.out = out;
		server = this;
		worlds.put("world", new WorldImpl("world", null, true));
	}

	// The UUID an offline-mode server gives a name.
	public static UUID offlineId(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values())
			for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
				Method method = handler.getKey();
				// Handlers match only the exact event class, and ignoreCancelled is not honoured,
				// while Bukkit skips such handlers once the event is cancelled.
				if (method.getParameterTypes()[0] != event.getClass() || method.getAnnotation(EventHandler.class).priority() != priority)
					continue;
				try {
					method.invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					// Bukkit logs a handler's exception and goes on to the next handler, but this
					// stub rethrows it to the caller.
					throw new RuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		tasks.add(task);
		return tasks.size();
	}

	/**
	 * Tasks run when a console line ends, including tasks they schedule themselves, not on the
	 * next server tick.
	 */
	void runTasks() {
		while (!tasks.isEmpty())
			tasks.remove(0).run();
	}

	// The first recipe that a 3 by 3 grid (null for an empty slot) makes.
	Recipe match(Material[] grid) {
		for (Recipe recipe : recipes)
			if (recipe instanceof ShapedRecipe ? fits((ShapedRecipe) recipe, grid) : fits((ShapelessRecipe) recipe, grid))
				return recipe;
		return null;
	}

	private static boolean fits(ShapelessRecipe recipe, Material[] grid) {
		List<Material> wanted = new ArrayList<>();
		for (ItemStack ingredient : recipe.getIngredientList())
			wanted.add(ingredient.getType());
		for (Material material : grid)
			if (material != null && !wanted.remove(material)) return false;
		return wanted.isEmpty();
	}

	// The shape may stand anywhere in the grid that it fits.
	private static boolean fits(ShapedRecipe recipe, Material[] grid) {
		String[] rows = recipe.getShape();
		Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
		for (int top = 0; top + rows.length <= 3; top++)
			for (int left = 0; left + rows[0].length() <= 3; left++) {
				boolean fits = true;
				for (int i = 0; i < 9; i++) {
					int row = i / 3 - top, column = i % 3 - left;
					boolean inside = row >= 0 && row < rows.length && column >= 0 && column < rows[row].length();
					ItemStack wanted = inside ? ingredients.get(rows[row].charAt(column)) : null;
					fits &= (wanted == null ? null : wanted.getType()) == grid[i];
				}
				if (fits) return true;
			}
		return false;
	}
}
