// Stand-in for Bukkit's ConsoleCommandSender: what it is sent is printed as [console] lines.
package org.bukkit.command;

import org.bukkit.Bukkit;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[console] " + message);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}
}
