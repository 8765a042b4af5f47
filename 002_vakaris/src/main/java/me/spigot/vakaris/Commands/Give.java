/*
 * Gives a player weed items built from the config: the material, data value, coloured name and
 * lore, and an optional glint whose enchantment is hidden. Only players with the weed.give
 * permission get anything. The count comes from the first argument. A missing argument sends the
 * usage message, and a non-integer or non-positive one sends the invalid-value message. One stack
 * is added per pass so the loop can stop as soon as the inventory rejects one.
 */
package me.spigot.vakaris.Commands;

import java.util.stream.Collectors;

import me.spigot.vakaris.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Give implements CommandExecutor {

    /**
     * Returns whether the text parses as a Java int; text outside the int range, such as
     * 3000000000, also returns false because parseInt throws for it.
     */
    public static boolean isInt(String val) {
        try {
            Integer.parseInt(val);
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String lbl, String[] args) {

        // Senders that are not players, and players without the permission, get no reply, yet the
        // method still returns true, so Bukkit shows no usage text of its own.
        if(cmd.getName().equalsIgnoreCase("weed")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;

                if (p.hasPermission("weed.give")) {
                    if (args.length == 0) {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("messages.command-usage")));
                    } else {
                        // Zero or a negative count gets the invalid-value message.
                        if (isInt(args[0]) && Integer.parseInt(args[0]) > 0) {
                            // Creating an item (weed item)
                            ItemStack weed_item = new ItemStack(Material.valueOf(Main.main.getConfig().getString("weed.id")), 1, (short) Main.main.getConfig().getInt("weed.data"));
                            ItemMeta WIMeta = weed_item.getItemMeta();
                            WIMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("weed.name")));
                            WIMeta.setLore(Main.main.getConfig().getStringList("weed.lore").stream().map(str -> ChatColor.translateAlternateColorCodes('&', str)).collect(Collectors.toList()));
                            if (Main.main.getConfig().getBoolean("weed.glow")) {
                                WIMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
                                // Lure at level 1, with level limits ignored, gives the item its
                                // glint; HIDE_ENCHANTS keeps the enchantment line out of the
                                // tooltip.
                                WIMeta.addEnchant(Enchantment.LURE, 1, true);
                            }
                            weed_item.setItemMeta(WIMeta);

                            // Give item to player, until the inventory is full

                            for(int i = 0; i < Integer.parseInt(args[0]); i++) {
                                // addItem returns the items it could not place, so a non-empty
                                // result means one did not fully fit and the remaining passes are
                                // skipped.
                                if (!p.getInventory().addItem(weed_item).isEmpty()) break;
                            }
                            // Sent even when the loop stopped early on a full inventory.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("messages.weed-received")));

                        } else {
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("messages.invalid-value")));
                        }
                    }
                }

            }
        }

        return true;
    }

}
