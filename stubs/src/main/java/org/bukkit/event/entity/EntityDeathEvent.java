// Stand-in for Bukkit's EntityDeathEvent: the drops that fall once the event is over.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps no dropped experience, and getEntity gives Entity where Bukkit's gives LivingEntity.
 */
public class EntityDeathEvent extends Event {

	private final Entity entity;
	private final EntityType type;
	private final List<ItemStack> drops;

	public EntityDeathEvent(Entity entity, EntityType type, List<ItemStack> drops) {
		this.entity = entity;
		this.type = type;
		this.drops = drops;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return type;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}
}
