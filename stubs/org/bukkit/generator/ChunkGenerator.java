// Stand-in for the Bukkit API: makes the blocks of a world's chunks.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public abstract class ChunkGenerator {

	public interface BiomeGrid {
	}

	public interface ChunkData {
		void setBlock(int x, int y, int z, Material material);

		void setRegion(int xMin, int yMin, int zMin, int xMax, int yMax, int zMax, Material material);

		Material getType(int x, int y, int z);
	}

	public abstract ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome);

	// 16 by 256 by 16 blocks, air until set; a region's maximum is exclusive.
	protected final ChunkData createChunkData(World world) {
		Material[] blocks = new Material[16 * 256 * 16];
		return new ChunkData() {
			public void setBlock(int x, int y, int z, Material material) {
				// Bukkit ignores blocks set outside the chunk; here an x or z outside 0 to 15 can
				// land in a neighbouring cell instead.
				blocks[(y * 16 + z) * 16 + x] = material;
			}

			public void setRegion(int xMin, int yMin, int zMin, int xMax, int yMax, int zMax, Material material) {
				for (int x = xMin; x < xMax; x++)
					for (int y = yMin; y < yMax; y++)
						for (int z = zMin; z < zMax; z++)
							setBlock(x, y, z, material);
			}

			public Material getType(int x, int y, int z) {
				Material material = blocks[(y * 16 + z) * 16 + x];
				return material == null ? Material.AIR : material;
			}
		};
	}
}
