// Stand-in for the Bukkit API: a crafting grid changes, with the recipe it matches or null.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory inventory;
	private final Recipe recipe;
	private final List<HumanEntity> viewers;

	public PrepareItemCraftEvent(CraftingInventory inventory, Recipe recipe, List<HumanEntity> viewers) {
		this.inventory = inventory;
		this.recipe = recipe;
		this.viewers = viewers;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}
}
