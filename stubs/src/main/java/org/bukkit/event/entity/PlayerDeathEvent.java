// Stand-in for Bukkit's PlayerDeathEvent.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps no death message, unlike Bukkit's.
 */
public class PlayerDeathEvent extends EntityDeathEvent {

	public PlayerDeathEvent(Player player, List<ItemStack> drops) {
		super(player, EntityType.PLAYER, drops);
	}

	@Override
	public Player getEntity() {
		return (Player) super.getEntity();
	}
}
