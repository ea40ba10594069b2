// Stand-in for the Bukkit API: a recipe of ingredients in any place.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		// This stub sets no limit, unlike Bukkit, which throws once more than nine ingredients are
		// added.
		ingredients.add(new ItemStack(ingredient));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		return new ArrayList<>(ingredients);
	}

	public ItemStack getResult() {
		return result.clone();
	}
}
