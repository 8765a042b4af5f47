// Stand-in for the server's tab list packet: the header in field a, the footer in field b.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutPlayerListHeaderFooter implements Packet {

	private IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
		a = header;
	}

	@Override
	public String toString() {
		// Not in the server's class; this prints header | footer with newlines escaped.
		return (a.getText() + " | " + (b == null ? "" : b.getText())).replace("\n", "\\n");
	}
}
