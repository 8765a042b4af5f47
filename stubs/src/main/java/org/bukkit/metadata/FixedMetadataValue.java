// Stand-in for Bukkit's FixedMetadataValue: a value a plugin attaches to a player under a key.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {

	private final Object value;

	public FixedMetadataValue(JavaPlugin owningPlugin, Object value) {
		this.value = value;
	}

	public String asString() {
		return String.valueOf(value);
	}
}
