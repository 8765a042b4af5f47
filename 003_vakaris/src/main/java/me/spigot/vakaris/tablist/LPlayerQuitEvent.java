/*
 * Listener that rebuilds the tab header and footer for everyone online whenever a player quits. It
 * fills the config templates the same way UpdaterG does, except that the online count is lowered
 * by one.
 */
package me.spigot.vakaris.tablist;

import me.spigot.vakaris.TabCore;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LPlayerQuitEvent implements Listener {

	private TabCore plugin;

	public LPlayerQuitEvent(TabCore plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void on(PlayerQuitEvent e) {
		// Read once per event and shared by all players in the loop. The quitting player is still
		// online during the event, so the count leaves them out.
		String maxspieler = String.valueOf(Bukkit.getMaxPlayers());
		// With 6 online including the quitter, %onlinePlayer% shows 5.
		String onplayer = String.valueOf(Bukkit.getOnlinePlayers().size() - 1);
		// The loop still reaches the quitting player, who is also sent a header and footer.
		for (Player all : Bukkit.getOnlinePlayers()) {
			// The cast to CraftPlayer ties this code to the v1_8_R3 server build.
			int ping = ((CraftPlayer) all).getHandle().ping;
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
