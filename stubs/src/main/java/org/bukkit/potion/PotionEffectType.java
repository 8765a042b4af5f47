// Stand-in for Bukkit's PotionEffectType: the effects the plugins name.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, HUNGER, SLOW_DIGGING, NIGHT_VISION, CONFUSION
}
