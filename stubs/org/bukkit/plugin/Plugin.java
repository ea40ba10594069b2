// Stand-in for the Bukkit API: a plug-in.
package org.bukkit.plugin;

import org.bukkit.generator.ChunkGenerator;

public interface Plugin {
	ChunkGenerator getDefaultWorldGenerator(String worldName, String id);
}
