// Stand-in for the server's PlayerConnection: a tab list packet sent to the player prints as [NAME tab] HEADER | FOOTER.
package net.minecraft.server.v1_8_R3;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerConnection {

	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		// Every other packet is dropped; the server's connection sends each packet to the client.
		if (packet instanceof PacketPlayOutPlayerListHeaderFooter) {
			Bukkit.getServer().print("[" + player.getName() + " tab] " + packet);
		}
	}
}
