package me.seltatec.Dependencies;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Gives an item the enchanted glint with no enchantment shown.
 */
public class BlankEnchantment {
	
	public static void addTo(ItemStack item){
		// getItemMeta gives a copy, so the change only shows once setItemMeta puts it back.
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(Enchantment.LUCK, 1, true);
		// HIDE_ENCHANTS keeps the LUCK line off the tooltip, leaving only the glint.
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		item.setItemMeta(meta);
	}

}
