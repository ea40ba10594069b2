// Stand-in for the Bukkit API: a stack of items; its meta is copied in and out.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	public ItemMeta getItemMeta() {
		// Bukkit gives null meta for air; this stub gives an empty meta for every type.
		return meta == null ? new Meta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		// Always true here; Bukkit returns false when the meta does not suit the material.
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public boolean isSimilar(ItemStack stack) {
		return stack != null && type == stack.type && Objects.equals(meta, stack.meta);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ItemStack && amount == ((ItemStack) other).amount && isSimilar((ItemStack) other);
	}

	@Override
	public ItemStack clone() {
		ItemStack stack = new ItemStack(type, amount);
		stack.setItemMeta(meta);
		return stack;
	}

	@Override
	public String toString() {
		return type + " x " + amount + (meta == null ? "" : " " + meta);
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;
		private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
		private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

		public boolean hasDisplayName() {
			return name != null;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public boolean hasLore() {
			return lore != null;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<>(lore);
		}

		public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
			// ignoreLevelRestriction is not read, so any level is stored; Bukkit refuses
			// out-of-range levels unless it is true.
			return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
		}

		public void addItemFlags(ItemFlag... flags) {
			this.flags.addAll(Arrays.asList(flags));
		}

		public Meta clone() {
			Meta meta = new Meta();
			meta.name = name;
			meta.setLore(lore);
			meta.enchants.putAll(enchants);
			meta.flags.addAll(flags);
			return meta;
		}

		@Override
		public boolean equals(Object other) {
			if (!(other instanceof Meta)) return false;
			Meta meta = (Meta) other;
			return Objects.equals(name, meta.name) && Objects.equals(lore, meta.lore) && enchants.equals(meta.enchants)
					&& flags.equals(meta.flags);
		}

		@Override
		public String toString() {
			return "{name=" + name + ", lore=" + lore + ", enchants=" + enchants + ", flags=" + flags + "}";
		}
	}
}
