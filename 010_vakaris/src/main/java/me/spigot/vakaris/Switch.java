/*
 * Bukkit plugin that lets a player with the armorswitch.allow permission right-click while holding
 * armor to swap it with the piece worn in the matching slot. On enable it registers itself as the
 * listener, and the interact handler filters by permission, click type and material name before
 * doing the swap, playing a sound and refreshing the player's inventory.
 */
package me.spigot.vakaris;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Switch extends JavaPlugin implements Listener {
	  public void onEnable() {
		  getServer().getPluginManager().registerEvents(this, this);
			
			
	  	}

	@EventHandler
	public void interact(PlayerInteractEvent e) {
		final Player p = e.getPlayer();
		if(p.hasPermission("armorswitch.allow")) {

		// Only right clicks swap; left clicks and punches keep their normal action.
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if(e.getItem() == null) return;
		// Makes sure split("_") below yields a second element, so index 1 cannot be out of range.
		if(!e.getItem().getType().toString().contains("_")) return;
		String name = e.getItem().getType().toString();
		if(!( name.contains("HELMET") || name.contains("LEGGINGS") || name.contains("CHESTPLATE") || name.contains("BOOTS"))) return;
		// Material names look like DIAMOND_HELMET; the part after '_' is the armor slot
		String slot = name.split("_")[1];
		switch(slot) {
		case "HELMET":
			// Cancelling stops the normal right-click handling of the held item from also running.
			e.setCancelled(true);
			// An empty slot may be null or AIR, and either way the hand is cleared rather than
			// given the worn piece.
			if(p.getInventory().getHelmet() != null && !(p.getInventory().getHelmet().getType().equals(Material.AIR))) {
					p.setItemInHand(p.getInventory().getHelmet());
					} else {
					p.setItemInHand(new ItemStack(Material.AIR));
					}
					// The held stack from the event goes into the slot after the old piece has
					// moved to the hand.
					p.getInventory().setHelmet(e.getItem());
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 2f, 2f);
		break;
		case "CHESTPLATE":
			e.setCancelled(true);
			if(p.getInventory().getChestplate() != null && !(p.getInventory().getChestplate().getType().equals(Material.AIR))) {
					p.setItemInHand(p.getInventory().getChestplate());
					} else {
					p.setItemInHand(new ItemStack(Material.AIR));
					}
					p.getInventory().setChestplate(e.getItem());
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 2f, 2f);
		break;
		case "LEGGINGS":
			e.setCancelled(true);
			if(p.getInventory().getLeggings() != null && !(p.getInventory().getLeggings().getType().equals(Material.AIR))) {
					p.setItemInHand(p.getInventory().getLeggings());
					} else {
					p.setItemInHand(new ItemStack(Material.AIR));
					}
				p.getInventory().setLeggings(e.getItem());
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 2f, 2f);
		break;
		case "BOOTS":
			e.setCancelled(true);
			if(p.getInventory().getBoots() != null && !(p.getInventory().getBoots().getType().equals(Material.AIR))) {
					p.setItemInHand(p.getInventory().getBoots());
					} else {
					p.setItemInHand(new ItemStack(Material.AIR));
					}
			p.getInventory().setBoots(e.getItem());
			p.playSound(p.getLocation(), Sound.LEVEL_UP, 2f, 2f);
		break;
		}
					// Resends the inventory so the client shows the server-side changes.
					p.updateInventory();
	}
	}
	  }
