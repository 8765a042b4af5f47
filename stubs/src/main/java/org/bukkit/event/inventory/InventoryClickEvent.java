// Stand-in for Bukkit's InventoryClickEvent: raw slots below the top inventory's size are its slots, the rest the clicker's own.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

	private final InventoryView view;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot) {
		this.view = view;
		this.rawSlot = rawSlot;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public Inventory getClickedInventory() {
		return rawSlot < getInventory().getSize() ? getInventory() : view.getPlayer().getInventory();
	}

	/**
	 * Bottom raw slots keep their order here (size+27 is slot 27); Bukkit makes size+27 hotbar
	 * slot 0 and size+0 slot 9.
	 */
	private int slot() {
		return rawSlot < getInventory().getSize() ? rawSlot : rawSlot - getInventory().getSize();
	}

	public ItemStack getCurrentItem() {
		return getClickedInventory().getItem(slot());
	}

	public void setCurrentItem(ItemStack item) {
		getClickedInventory().setItem(slot(), item);
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
