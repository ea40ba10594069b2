package me.seltatec.EnderDoors;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.generator.ChunkGenerator;

/**
 * One room a chunk: ender stone in y 0 to 15, hollow at local x, y and z 2 to 13, with the portal
 * at local 8, 1, 8 where Space puts an arriving player.
 */
public class Generator extends ChunkGenerator {
	
	@Override
	public ChunkData generateChunkData(World world, Random random, int x, int z, BiomeGrid biome) {
		ChunkData chunk = createChunkData(world);
		// The upper bounds are exclusive: 0 to 16 fills the whole 16-block section.
		chunk.setRegion(0, 0, 0, 16, 16, 16, Material.ENDER_STONE);
		// Clears local 2 to 13 on each axis, leaving walls, floor and ceiling two blocks thick.
		chunk.setRegion(2, 2, 2, 14, 14, 14, Material.AIR);
		// The portal sits in the floor, one below the hollow.
		chunk.setBlock(8, 1, 8, Material.ENDER_PORTAL);
		return chunk;
	}

}
