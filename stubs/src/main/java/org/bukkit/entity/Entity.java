// Stand-in for Bukkit's Entity: something in the world at a location.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	Location getLocation();

	default World getWorld() {
		return getLocation().getWorld();
	}
}
