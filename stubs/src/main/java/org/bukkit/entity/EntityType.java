// Stand-in for Bukkit's EntityType: the mobs the console lets die, and players.
package org.bukkit.entity;

public enum EntityType {
	IRON_GOLEM, ZOMBIE, PLAYER
}
