/*
 * Builds item stacks with a display name and lore, and player heads that also carry an owner.
 */
package me.spigot.vakaris;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Util {

	/**
	 * A player head (SKULL_ITEM:3) of that owner, with that name and lore.
	 */
	public static ItemStack createHead(String owner, String displayName, String... lore) {
		// Data value 3 gives the player-head kind of SKULL_ITEM.
		ItemStack head = createItem(Material.SKULL_ITEM, 1, 3, displayName, lore);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		meta.setOwner(owner);
		// Edits to the meta take effect only once it is set back on the stack.
		head.setItemMeta(meta);
		return head;
	}

	public static ItemStack createItem(Material material, int amount, int data, String name, String... lore) {
		ItemStack item = new ItemStack(material, amount, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// Passing no lore gives an empty list.
		meta.setLore(Arrays.asList(lore));
		item.setItemMeta(meta);
		return item;
	}

	public static ItemStack createItem(Material material, String name, String... lore) {
		return createItem(material, 1, 0, name, lore);
	}
}
