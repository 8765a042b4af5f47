// Stand-in for Bukkit's Sound: the sounds the plugins and their configs name.
package org.bukkit;

public enum Sound {
	LEVEL_UP, CHEST_OPEN
}
