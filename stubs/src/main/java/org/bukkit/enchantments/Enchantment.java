// Stand-in for Bukkit's Enchantment: the enchantments the plugins name.
package org.bukkit.enchantments;

/**
 * An enum here, though Bukkit's Enchantment is a class.
 */
public enum Enchantment {
	LURE
}
