// Stand-in for Bukkit's Inventory: numbered slots (null when empty), a title and the players viewing it.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class Inventory {

	private final ItemStack[] items;
	private final String title;
	private final List<HumanEntity> viewers = new CopyOnWriteArrayList<>();

	public Inventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	// Fills stacks like the item up to 64 first, then empty slots; gives back what does not fit, under key 0.
	public HashMap<Integer, ItemStack> addItem(ItemStack item) {
		int left = item.getAmount();
		for (ItemStack stack : items) {
			if (stack != null && stack.isSimilar(item) && stack.getAmount() < 64 && left > 0) {
				// Every stack caps at 64 here; Bukkit uses the material's own maximum stack size.
				int moved = Math.min(left, 64 - stack.getAmount());
				stack.setAmount(stack.getAmount() + moved);
				left -= moved;
			}
		}
		for (int i = 0; i < items.length && left > 0; i++) {
			if (items[i] == null) {
				items[i] = item.clone();
				items[i].setAmount(Math.min(left, 64));
				left -= items[i].getAmount();
			}
		}
		HashMap<Integer, ItemStack> rest = new HashMap<>();
		if (left > 0) {
			rest.put(0, item.clone());
			rest.get(0).setAmount(left);
		}
		return rest;
	}
}
