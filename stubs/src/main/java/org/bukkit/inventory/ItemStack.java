// Stand-in for Bukkit's ItemStack: type, amount, data value and meta; it prints as MATERIAL:DATA xAMOUNT and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {

	private final Material type;
	private final short durability;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	// A copy: changes count once set back with setItemMeta.
	public ItemMeta getItemMeta() {
		// AIR gets a fresh ItemMeta here; Bukkit gives null for AIR.
		return meta != null ? meta.clone() : type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	public boolean hasItemMeta() {
		return !metaText().isEmpty();
	}

	private String metaText() {
		return meta == null ? "" : meta.toString();
	}

	// The same item but for the amount.
	public boolean isSimilar(ItemStack other) {
		return other != null && type == other.type && durability == other.durability && metaText().equals(other.metaText());
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta == null ? null : meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public String toString() {
		return type + ":" + durability + " x" + amount + metaText();
	}
}
