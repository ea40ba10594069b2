// Stand-in for the Bukkit API: a crafting grid's result slot.
package org.bukkit.inventory;

public interface CraftingInventory {
	ItemStack getResult();

	void setResult(ItemStack result);
}
