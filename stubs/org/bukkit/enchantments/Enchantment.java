// Stand-in for the Bukkit API: an enchantment.
package org.bukkit.enchantments;

public abstract class Enchantment {
	public static final Enchantment LUCK = new Enchantment(61) {};

	private final int id;

	public Enchantment(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "Enchantment[" + id + "]";
	}
}
