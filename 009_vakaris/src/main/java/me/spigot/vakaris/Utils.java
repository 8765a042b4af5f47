package me.spigot.vakaris;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Utils {

	/**
	 * An item of that material, amount and data value, with that name and lore.
	 */
	public static ItemStack createItem(Material material, int amount, int data, String name, String... lore) {
		ItemStack item = new ItemStack(material, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Adds the item to the player's inventory and drops at the player's feet what does not fit.
	 */
	public static void give(Player p, ItemStack item) {
		// addItem returns only what did not fit, and an empty map when all fits. Each leftover is
		// dropped so nothing is lost.
		for (ItemStack rest : p.getInventory().addItem(item).values()) {
			p.getWorld().dropItem(p.getLocation(), rest);
		}
	}
}
