// Stand-in for the Bukkit API: the static entry to the stand-in server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.MinecraftServer;
import standin.WorldImpl;

public final class Bukkit {

	public static World getWorld(String name) {
		return MinecraftServer.server.worlds.get(name);
	}

	public static World getWorld(UUID uid) {
		for (World world : MinecraftServer.server.worlds.values())
			if (world.getUID().equals(uid)) return world;
		return null;
	}

	public static World createWorld(WorldCreator creator) {
		return MinecraftServer.server.worlds.computeIfAbsent(creator.name(),
				name -> new WorldImpl(name, creator.generator(), creator.generateStructures()));
	}

	public static boolean addRecipe(Recipe recipe) {
		return MinecraftServer.server.recipes.add(recipe);
	}

	public static BukkitScheduler getScheduler() {
		return MinecraftServer.server;
	}

	public static PluginManager getPluginManager() {
		return MinecraftServer.server;
	}

	// Known players by name; anyone else as the offline player of that name.
	public static OfflinePlayer getOfflinePlayer(String name) {
		OfflinePlayer player = MinecraftServer.server.players.get(name);
		return player != null ? player : () -> MinecraftServer.offlineId(name);
	}
}
