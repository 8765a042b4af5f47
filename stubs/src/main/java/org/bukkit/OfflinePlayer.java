// Stand-in for Bukkit's OfflinePlayer: a player known by name and UUID, online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	boolean isOnline();

	String getName();

	UUID getUniqueId();
}
