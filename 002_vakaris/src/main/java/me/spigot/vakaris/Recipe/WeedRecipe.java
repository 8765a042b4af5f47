/*
 * Builds an item from the weed settings in the plugin config and registers a shaped crafting
 * recipe that yields it, so Main.main's config must be loaded before weed() runs.
 */
package me.spigot.vakaris.Recipe;

import java.util.stream.Collectors;

import me.spigot.vakaris.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class WeedRecipe {
    /**
     * Builds the weed item from the config and registers its crafting recipe.
     */
    public static void weed() {
        // Material.valueOf throws IllegalArgumentException unless weed.id exactly matches a
        // Material constant name, and the data value is truncated to short.
        ItemStack weed_item = new ItemStack(Material.valueOf(Main.main.getConfig().getString("weed.id")), 1, (short) Main.main.getConfig().getInt("weed.data"));
        ItemMeta WIMeta = weed_item.getItemMeta();
        WIMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("weed.name")));
        WIMeta.setLore(Main.main.getConfig().getStringList("weed.lore").stream().map(line -> ChatColor.translateAlternateColorCodes('&', line)).collect(Collectors.toList()));
        // The glow comes from a Lure enchantment whose listing is hidden by the item flag.
        if(Main.main.getConfig().getBoolean("weed.glow")) {
            WIMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            WIMeta.addEnchant(Enchantment.LURE, 1, true);
        }
        weed_item.setItemMeta(WIMeta);
        ShapedRecipe weed = new ShapedRecipe(weed_item);
        // Wheat sits directly above paper in the middle column.
        weed.shape(" $ ", " @ ", "   ");
        weed.setIngredient('@', Material.PAPER);
        weed.setIngredient('$', Material.WHEAT);
        Bukkit.getServer().addRecipe(weed);
    }
}
