/*
 * Answers the island top command with a 27-slot GUI showing the skyblock API's top islands as
 * named skulls, and cancels clicks inside it. The command handler reads the message, sound and
 * title from config, fills the top and bottom rows, sorts the top-ten map and asks getSkull for
 * each rank. The click handler finds the GUI only by comparing titles, so both handlers depend on
 * the same "options.gui-name" key.
 */
package me.spigot.vakaris;

import com.wasteofplastic.askyblock.util.MapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class TopIslands implements Listener {
    private TopIslandASkyblock plugin;
    public TopIslands(TopIslandASkyblock plugin) {
        this.plugin = plugin;
    }

    // Open the top islands GUI when "/island top" or "/is top" is used
    @EventHandler(ignoreCancelled=true, priority=EventPriority.HIGHEST)
    public void onIsTop(PlayerCommandPreprocessEvent e) {
        // Whole-message match ignoring case, so "/is top 2" or extra spaces do not open the GUI.
        if (e.getMessage().equalsIgnoreCase("/island top") || e.getMessage().equalsIgnoreCase("/is top")) {
            e.setCancelled(true);

            Player p = e.getPlayer();

            p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.opening-islandtop")));
            // The config value must be an exact Sound constant name, or valueOf throws.
            p.getWorld().playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("options.gui-open-sound")), 60, 0);

            // Three rows of nine; this title is what onClick compares against.
            Inventory topInventory = plugin.getServer().createInventory(p, 27, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("options.gui-name")));
            ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);

            // Fills slots 0-8 and 18-26, leaving the middle row 9-17 for the ranked skulls.
            for (int i = 0; i <= 8; i++) {
                topInventory.setItem(i, itemStack);
            }
            for (int i = 18; i <= 26; i++) {
                topInventory.setItem(i, itemStack);
            }

            // The iteration order of the sorted map decides which player gets which rank number.
            Map<UUID, Long> topTen = MapUtil.sortByValue(plugin.getaSkyBlockAPI().getLongTopTen());
            int[] slots = {9, 10, 11, 12, 13, 14, 15, 16, 17};
            // One-based rank, passed to getSkull as the place shown in the lore.
            int j = 1;
            for (Map.Entry<UUID, Long> m : topTen.entrySet()) {
                UUID playerUUID = m.getKey();
                // Rank j goes into slots[j-1], e.g. first place lands in slot 9 and ninth in slot
                // 17.
                topInventory.setItem(slots[j-1], getSkull(j, m.getValue(), playerUUID));
                // Stops after nine entries, since a tenth would index past slots.
                if (j++ == slots.length) break;
            }

            p.openInventory(topInventory);
        }
    }

    // Cancel any clicks in GUI.
    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // Any inventory whose title equals the configured GUI name is blocked, and the null checks
        // come before comparing.
        if (e.getClickedInventory() != null && e.getClickedInventory().getName() != null && e.getClickedInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("options.gui-name")))) {
            e.setCancelled(true);
        }
    }

    // Build the player's skull item with display name and lore.
    private ItemStack getSkull(int place, Long level, UUID pUUID) {
        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
        SkullMeta skullMeta = (SkullMeta) head.getItemMeta();

        // With no UUID the bare head is returned, so the slot shows a head without name or lore.
        if(pUUID == null) {
            return head;
        }

        skullMeta.setOwner(plugin.getServer().getOfflinePlayer(pUUID).getName());
        skullMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("skull.name").replace("{island}", plugin.getServer().getOfflinePlayer(pUUID).getName())));

        List<String> lore = new ArrayList<>();

        for (String line : plugin.getConfig().getStringList("skull.lore")) {
            // Each lore line gets its placeholders filled, e.g. "&7Level {level}" with level 150
            // becomes "§7Level 150".
            line = line.replace("{place}", String.valueOf(place));
            line = line.replace("{level}", String.valueOf(level));
            line = line.replace("&", "§");
            lore.add(line);
        }
        // Applied once after the loop, so owner and name are kept even with no lore lines.
        skullMeta.setLore(lore);
        // The edited meta only takes effect once it is set back onto the item.
        head.setItemMeta(skullMeta);

        return head;
    }
}
