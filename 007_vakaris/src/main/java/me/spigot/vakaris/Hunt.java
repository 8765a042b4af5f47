/*
 * Gives a player killed by another player a head drop named and described from the config, and
 * tells the victim who killed them, unless they hold headhunts.nodrop.
 */
package me.spigot.vakaris;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Hunt extends JavaPlugin implements Listener {
	
    @Override
    public void onEnable(){
        // Registering the plugin as its own listener is what lets onPlayerDeath receive death
        // events.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player p = event.getEntity();
        Player killer = p.getKiller();
        // Deaths with no player killer skip both the head and the message.
        if (p.getKiller() instanceof Player && !p.hasPermission("headhunts.nodrop")){
		
		// Damage value 3 selects the player-head variant of the skull item.
		final ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta sm = (SkullMeta) skull.getItemMeta();
		List<String> lore = new ArrayList<>();
		// Only the lore lines are built in this loop; the one head and message follow it.
		List<String> list = getConfig().getStringList("skull.lore");
		for(String line : list) {
			// Lore lines get only the {player} name filled in, with no colour-code translation.
			line = line.replace("{player}",p.getName());
			lore.add(line);
		}
		sm.setDisplayName(ChatColor.translateAlternateColorCodes('&',getConfig().getString("skull.name").replace("{player}", p.getName())));
		sm.setOwner(p.getName());
		sm.setLore(lore);
		skull.setItemMeta(sm);
		event.getDrops().add(skull);
		// Colour codes are translated before {killer} is filled, so the killer's name is inserted
		// as is.
		String deathMessage = ChatColor.translateAlternateColorCodes('&',getConfig().getString("messages.killed-headdrop"));
		deathMessage = deathMessage.replace("{killer}", killer.getName());
		p.sendMessage(deathMessage);
        }
    }
}
