// Stand-in for Bukkit's World: the one world, where dropped items and played sounds are printed.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {

	public void dropItemNaturally(Location location, ItemStack item) {
		dropItem(location, item);
	}

	public void dropItem(Location location, ItemStack item) {
		// Nothing is spawned; the item is only printed.
		Bukkit.getServer().print("[drop] " + item);
	}

	// Every online player stands near the spawn, so every one of them hears it.
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getOnlinePlayers().forEach(p -> p.playSound(location, sound, volume, pitch));
	}
}
