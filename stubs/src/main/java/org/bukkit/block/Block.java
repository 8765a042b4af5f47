// Stand-in for Bukkit's Block: a block's type and data value.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

/**
 * Holds a block's type and data apart from any world; breaking it drops no items, unlike Bukkit.
 */
public class Block {

	private Material type;
	private byte data;

	public Block(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setData(byte data, boolean applyPhysics) {
		this.data = data;
	}

	public boolean breakNaturally() {
		type = Material.AIR;
		data = 0;
		return true;
	}

	public Location getLocation() {
		return new Location(Bukkit.getServer().getWorlds().get(0));
	}

	@Override
	public String toString() {
		return type + ":" + data;
	}
}
