// Stand-in for Bukkit's HumanEntity: a player as an inventory viewer.
package org.bukkit.entity;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.java.JavaPlugin;

public interface HumanEntity extends Entity, InventoryHolder {

	void closeInventory();

	void removeMetadata(String key, JavaPlugin owner);
}
