/*
 * Listener that rebuilds the tab header and footer for everyone online whenever a player joins. It
 * fills the templates the same way UpdaterG does, so the counts change at once instead of at the
 * next timer run.
 */
package me.spigot.vakaris.tablist;

import me.spigot.vakaris.TabCore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class LPlayerJoinEvent implements Listener {

	private TabCore plugin;

	public LPlayerJoinEvent(TabCore plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void on(PlayerJoinEvent e) {
		String maxspieler = String.valueOf(Bukkit.getMaxPlayers());
		// The joining player is already online during this event, so the count includes them.
		String onplayer = String.valueOf(Bukkit.getOnlinePlayers().size());
		for (Player all : Bukkit.getOnlinePlayers()) {
			int ping = ((CraftPlayer) all).getHandle().ping;
			// The templates are read from Tab.high and Tab.down, and if getString returns null the
			// replace chain throws NullPointerException.
			TabAPI.setHeaderAndFooter(all,
					TabCore.main.getConfig().getString("Tab.high")
					.replace("&", "§").replace("%ping%", String.valueOf(ping))
					.replace("%next%", "\n").replace("%player%", all.getName())
					.replace("%maxplayer%", maxspieler)
					.replace("%onlinePlayer%", onplayer),
					ChatColor.translateAlternateColorCodes('&',
							TabCore.main.getConfig().getString("Tab.down"))
							.replace("&", "§")
							.replace("%ping%", String.valueOf(ping))
							.replace("%next%", "\n")
							.replace("%player%", all.getName())
							.replace("%maxplayer%", maxspieler)
							.replace("%onlinePlayer%", onplayer));
		}
	}
}
