/*
 * Gives a configurable chance of dropping a weed item when a player breaks a crop block whose data
 * value is 7, the fully grown stage. The item is built from the config the same way the weed
 * command builds it, and this happens on every break before the block type is checked. A
 * successful roll drops the item at the block, optionally shows a title and sends the farmed
 * message.
 */
package me.spigot.vakaris.Listeners;

import java.util.Random;
import java.util.stream.Collectors;

import me.spigot.vakaris.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockBreak implements Listener {

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {

        Player p = e.getPlayer();
        Block b = e.getBlock();
        World w = p.getWorld();

        // Creating an item (weed item)
        ItemStack weed_item = new ItemStack(Material.valueOf(Main.main.getConfig().getString("weed.id")), 1, (short) Main.main.getConfig().getInt("weed.data"));
        ItemMeta WIMeta = weed_item.getItemMeta();
        WIMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("weed.name")));
        WIMeta.setLore(Main.main.getConfig().getStringList("weed.lore").stream().map(str -> ChatColor.translateAlternateColorCodes('&', str)).collect(Collectors.toList()));
        if(Main.main.getConfig().getBoolean("weed.glow")) {
            WIMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            WIMeta.addEnchant(Enchantment.LURE, 1, true);
        }
        weed_item.setItemMeta(WIMeta);

        if(b.getType() == Material.CROPS && b.getData() == 7) {
            // breakNaturally breaks the block with its usual drops and reports whether it broke
            // anything; the message below goes out only when it did not.
            if(!b.breakNaturally()) {
                p.sendMessage("yus");
            }
            Random ran = new Random();
            // Range 0 to 99 and the test uses <, so a drop-chance of 0 never drops and 100 or more
            // always drops.
            int number = ran.nextInt(100);

            // For example, a drop-chance of 25 lets the rolls 0 to 24 pass, which is 25 of the 100
            // possible values.
            if(number < Main.main.getConfig().getInt("farming.drop-chance")) {
                w.dropItem(b.getLocation(), weed_item);

                // Only the exact text "true" turns the title on.
                if(Main.main.getConfig().getString("farming.use-title").equals("true")) {

                    // Titles swap every & for § directly, rather than going through
                    // translateAlternateColorCodes as the chat messages do.
                    p.sendTitle(Main.main.getConfig().getString("farming.title").replace('&', '§'),
                            Main.main.getConfig().getString("farming.subtitle").replace('&', '§'));

                }

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("messages.weed-farmed")));
            }
        }

    }

}
