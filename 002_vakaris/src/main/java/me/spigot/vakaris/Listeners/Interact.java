/*
 * Handles right-clicks for two features. Right-clicking with an item whose display name equals the
 * configured weed name uses up one of the stack and applies five potion effects for the configured
 * duration. It then shows an optional title and a message and puts the player on a cooldown that a
 * delayed task clears after 600 ticks. Right-clicking a block with bone meal cancels the normal
 * interaction, uses up one bone meal and raises the clicked block's data value by one. The
 * cooldown map is read and written only from event handlers and sync tasks, which run on the
 * server thread.
 */
package me.spigot.vakaris.Listeners;

import java.util.HashMap;

import me.spigot.vakaris.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Interact implements Listener {

    /**
     * Keyed by player name; only whether a key is present is ever checked, and the stored 30 is
     * never read.
     */
    public HashMap<String, Long> cooldown = new HashMap<>();

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {

        Player p = e.getPlayer();

        if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (p.getItemInHand().hasItemMeta() && p.getItemInHand() != null) {
                String item = p.getItemInHand().getItemMeta().getDisplayName();
                // The weed item is matched only by its coloured display name, so any item renamed
                // to the same text counts.
                if (item != null && item.equals(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("weed.name")))) {

                    if (!cooldown.containsKey(p.getName())) {

                        // Subtract weed when a player uses it
                        if (p.getItemInHand().getAmount() == 1) {
                            // Clearing the hand removes the last item instead of leaving a stack
                            // of zero.
                            p.setItemInHand(null);
                        } else {
                            p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
                        }

                        // Apply potion effects for the configured duration
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Main.main.getConfig().getInt("weed-used.duration"), 1), true);
                        // Each effect uses amplifier 1, which is level II, for the configured
                        // duration in ticks (200 is 10 seconds), and the true argument replaces
                        // any current effect of that type.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, Main.main.getConfig().getInt("weed-used.duration"), 1), true);
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, Main.main.getConfig().getInt("weed-used.duration"), 1), true);
                        p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Main.main.getConfig().getInt("weed-used.duration"), 1), true);
                        p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, Main.main.getConfig().getInt("weed-used.duration"), 1), true);

                        // Title when weed is used

                        if(Main.main.getConfig().getString("weed-used.use-title").equals("true")) {

                            p.sendTitle(Main.main.getConfig().getString("weed-used.title").replace('&', '§'),
                                    Main.main.getConfig().getString("weed-used.subtitle").replace('&', '§'));

                        }

                        // Send a message when weed is used

                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("messages.weed-used")));

                        // Adding a player to weed cooldown map
                        cooldown.put(p.getName(), 30L);
                        // 600 ticks at 20 ticks a second is 30 seconds; the task keeps the Player
                        // captured at use time and sends the expiry message only if the name is
                        // still in the map.
                        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new BukkitRunnable() {
                            @Override
                            public void run() {
                                if (cooldown.containsKey(p.getName())) {
                                    cooldown.remove(p.getName());
                                    p.sendMessage(Main.main.getConfig().getString("messages.cooldown-expired").replace("&" ,"§"));
                                }
                            }
                        }, 600L);
                    } else {
                        p.sendMessage(Main.main.getConfig().getString("messages.cooldown-message").replace("&" ,"§"));
                    }

                }
            }
        }

        // This check runs whether or not the weed branch above ran.
        if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {

            // Bonemeal
            ItemStack bone_meal = new ItemStack(Material.INK_SACK, 1, (short) 15);
            // Compares the held item with bone meal as an item, whatever the stack size.
            if (p.getItemInHand().isSimilar(bone_meal)) {

                // Cancelling stops the vanilla bone meal behaviour, so only the single data step
                // below takes effect.
                e.setCancelled(true);

                if (p.getItemInHand().getAmount() == 1) {
                    p.setItemInHand(null);
                } else {
                    p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
                }

                // Raises the data value by one on any clicked block, with physics applied; for
                // example, crops at 6 go to 7, the stage the break listener drops weed from.
                e.getClickedBlock().setData((byte) (e.getClickedBlock().getData() + 1), true);

            }

        }

    }

}
