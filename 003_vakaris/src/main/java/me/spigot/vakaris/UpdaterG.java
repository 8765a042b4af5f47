/*
 * Redraws every online player's tab header and footer from the Tab.high and Tab.down config
 * templates, filling in placeholders; the timer started in TabCore calls this every 20 ticks.
 */
package me.spigot.vakaris;

import me.spigot.vakaris.tablist.TabAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class UpdaterG{

	public static void updateTab(){
		// Both counts are shared by all players, so with 20 max and 5 online,
		// "%onlinePlayer%/%maxplayer%" becomes "5/20".
		String maxspieler = String.valueOf(Bukkit.getMaxPlayers());
		String onplayer = String.valueOf(Bukkit.getOnlinePlayers().size());
		for (Player all : Bukkit.getOnlinePlayers()) {
			// Ping is read from the server-side handle, so each player sees their own value.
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
