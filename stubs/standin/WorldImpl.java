// Stand-in for a Minecraft world: it keeps blocks, air by default, and makes each chunk through its generator on first access.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.inventory.ItemStack;

public class WorldImpl implements World {
	private final String name;
	public final ChunkGenerator generator;
	public final boolean structures;
	public int animalLimit = -1, monsterLimit = -1, ambientLimit = -1;
	private final Map<List<Integer>, BlockImpl> blocks = new HashMap<>();
	private final Set<List<Integer>> chunks = new HashSet<>();

	public WorldImpl(String name, ChunkGenerator generator, boolean structures) {
		this.name = name;
		this.generator = generator;
		this.structures = structures;
	}

	public String getName() {
		return name;
	}

	// The same name gives the same UID, so a world keeps it across restarts.
	public UUID getUID() {
		// A real server instead keeps a random UID in the world's folder.
		return UUID.nameUUIDFromBytes(name.getBytes());
	}

	public Block getBlockAt(int x, int y, int z) {
		int chunkX = Math.floorDiv(x, 16), chunkZ = Math.floorDiv(z, 16);
		if (generator != null && chunks.add(Arrays.asList(chunkX, chunkZ))) {
			// An unseeded Random and a null biome grid are passed, while a real server seeds chunk
			// generation from the world seed.
			ChunkGenerator.ChunkData data = generator.generateChunkData(this, new Random(), chunkX, chunkZ, null);
			for (int i = 0; i < 16 * 256 * 16; i++) {
				Material type = data.getType(i % 16, i / 256, i / 16 % 16);
				if (type != Material.AIR) getBlockAt(chunkX * 16 + i % 16, i / 256, chunkZ * 16 + i / 16 % 16).setType(type);
			}
		}
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new BlockImpl(x, y, z));
	}

	public Item dropItem(Location location, ItemStack item) {
		MinecraftServer.server.out.println("dropped " + item + " at " + location);
		return new EntityImpl.Dropped(location);
	}

	public void setAnimalSpawnLimit(int limit) {
		animalLimit = limit;
	}

	public void setMonsterSpawnLimit(int limit) {
		monsterLimit = limit;
	}

	public void setAmbientSpawnLimit(int limit) {
		ambientLimit = limit;
	}

	private class BlockImpl implements Block {
		private final int x, y, z;
		private Material type = Material.AIR;
		private byte data;

		BlockImpl(int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		public Material getType() {
			return type;
		}

		public byte getData() {
			return data;
		}

		public void setType(Material type) {
			this.type = type;
			data = 0;
		}

		public void setData(byte data) {
			this.data = data;
		}

		public Block getRelative(int x, int y, int z) {
			return getBlockAt(this.x + x, this.y + y, this.z + z);
		}

		public Location getLocation() {
			return new Location(WorldImpl.this, x, y, z);
		}

		public World getWorld() {
			return WorldImpl.this;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getZ() {
			return z;
		}

		@Override
		public String toString() {
			return type + " " + data;
		}
	}
}
