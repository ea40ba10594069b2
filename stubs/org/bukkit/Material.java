// Stand-in for the Bukkit API: the materials in use, with their 1.12.2 ids.
package org.bukkit;

public enum Material {
	AIR(0), BED_BLOCK(26), OBSIDIAN(49), IRON_DOOR_BLOCK(71), ENDER_PORTAL(119), ENDER_STONE(121), IRON_DOOR(330),
	EYE_OF_ENDER(381);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id) return material;
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
