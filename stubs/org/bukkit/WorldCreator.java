// Stand-in for the Bukkit API: what a new world is made with; a generator is asked of the plug-in it names.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;

public class WorldCreator {
	private final String name;
	private ChunkGenerator generator;
	private boolean structures = true;

	public WorldCreator(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	// "plugin" or "plugin:id"
	public WorldCreator generator(String generator) {
		String[] split = generator.split(":", 2);
		Plugin plugin = Bukkit.getPluginManager().getPlugin(split[0]);
		this.generator = plugin == null ? null : plugin.getDefaultWorldGenerator(name, split.length > 1 ? split[1] : null);
		return this;
	}

	public ChunkGenerator generator() {
		return generator;
	}

	public WorldCreator generateStructures(boolean generate) {
		structures = generate;
		return this;
	}

	public boolean generateStructures() {
		return structures;
	}

	public World createWorld() {
		return Bukkit.createWorld(this);
	}
}
