/*
 * Swaps iron golem death drops for a random stack of iron ingots. Building the listener registers
 * it with the running plugin instance, and each death event is filtered to iron golems, cleared of
 * drops, and given one naturally dropped ingot stack.
 */
package me.spigot.vakaris;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathListener implements Listener {

    public DeathListener() {
        // Relies on Main.main already being set, so this must only run after onEnable assigns it.
        Bukkit.getServer().getPluginManager().registerEvents(this, Main.getMain());
    }

    @EventHandler
    public void onDeath(EntityDeathEvent e) {

        if (e.getEntityType() != EntityType.IRON_GOLEM) {
            return;
        }
        e.getDrops().clear();

        Location location = e.getEntity().getLocation();
        World world = location.getWorld();
        ItemStack itemStack = new ItemStack(Material.IRON_INGOT);
        itemStack.setAmount(randomAmount());
        world.dropItemNaturally(location, itemStack);
    }

    private int randomAmount() {
        Random random = ThreadLocalRandom.current();
        // nextInt(2) yields 0 or 1, so the amount is always 3 or 4.
        return random.nextInt(2) + 3;
    }
}
