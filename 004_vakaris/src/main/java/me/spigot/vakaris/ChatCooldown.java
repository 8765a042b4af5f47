/*
 * Enforces a per-player chat cooldown: a player's allowed message opens a window during which
 * further messages are cancelled and the player is told the remaining milliseconds, using a config
 * template. Expired entries are dropped only when that player next chats, and entries are removed
 * on quit.
 */
package me.spigot.vakaris;

import java.util.HashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatCooldown extends JavaPlugin implements Listener {

	// Time in milliseconds at which each player's chat cooldown ends
	Map<Player, Long> delay = new HashMap<Player, Long>();
	String s;
	/**
	 * Cooldown length in milliseconds, added to the send time.
	 */
	long time = 5000;

	boolean muted = false;
	
	
	
	@Override
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		saveDefaultConfig();

		
	}
	
	
	
	// Both handlers hold the plugin's lock, since chat comes on async threads and quits on the
	// main thread.
	@EventHandler
	public synchronized void quit(final PlayerQuitEvent e) {
		delay.remove(e.getPlayer());
	}

	@EventHandler(priority = EventPriority.LOWEST)
	public synchronized void chat(AsyncPlayerChatEvent e) {

		Player p = e.getPlayer();
		
	
		
		// An expired entry is dropped first, so a deadline of 10000 checked at 10000 lets the
		// message through.
		if (delay.containsKey(p) && System.currentTimeMillis() >= delay.get(p))
		{
			delay.remove(p);
		}
		if (delay.containsKey(p)){
			e.setCancelled(true);
			e.setMessage(null);
			// A deadline of 12000 checked at 9500 reports "2500".
			long ms = delay.get(p) - System.currentTimeMillis();
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("messages.cooldown").replace("%ms%", String.valueOf(ms))));
		}
		else {
			if (!p.hasPermission("chatcooldown.bypass")){
				// Only allowed messages start a cooldown, so cancelled attempts never extend it,
				// and bypass holders never get an entry.
				delay.put(p, System.currentTimeMillis() + time);
			}
			
		
		} 
		
		
	
	}
	
	
	
	
}
