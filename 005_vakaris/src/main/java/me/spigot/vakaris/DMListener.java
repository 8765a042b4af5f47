package me.spigot.vakaris;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class DMListener implements Listener {

	private Core plugin;

	public DMListener(Core plugin) {
		this.plugin = plugin;
	}

	/**
	 * Holds every chat message back while Core.chatEnabled is false, telling its sender why.
	 */
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		// chatEnabled is static, so it holds for every player at once.
		if (!Core.chatEnabled) {
			e.setCancelled(true);
			// The config text uses & for colour codes, which are turned into §.
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.chat-disabled")));
		}
	}
}
