/*
 * Sends one player a tab header and footer by building the server's player-list packet directly.
 * Each string is wrapped in a JSON text component; the header goes in through the constructor and
 * the footer through reflection.
 */
package me.spigot.vakaris.tablist;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class TabAPI {

	public static void setHeaderAndFooter(Player p, String header, String footer) {
		// A null becomes an empty string, so the player sees a blank line instead of the word
		// null.
		if (header == null)
			header = "";
		if (footer == null)
			footer = "";
		IChatBaseComponent tabHeader = IChatBaseComponent.ChatSerializer
				.a("{\"text\": \"" + header + "\"}");
		IChatBaseComponent tabFooter = IChatBaseComponent.ChatSerializer
				.a("{\"text\": \"" + footer + "\"}");
		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(
				tabHeader);
		// The finally block sends the packet on every path, including the early return after
		// IllegalAccessException.
		try {
			// the packet has no footer constructor, so set field "b" by reflection
			Field f = packet.getClass().getDeclaredField("b");
			f.setAccessible(true);
			f.set(packet, tabFooter);
		} catch (NoSuchFieldException | SecurityException
				| IllegalArgumentException e) {
			// footer stays unset; the packet is still sent
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return;
		} finally {
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
		}
		((CraftPlayer) p).getHandle().playerConnection.sendPacket(packet);
	}
}
