// Stand-in for Bukkit's ConfigurationSection: the values under one path of a config.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSection {

	private final Map<String, Object> values;

	public ConfigurationSection(Map<String, Object> values) {
		this.values = values;
	}

	// A copy, so that the config may be changed while its keys are walked.
	public Map<String, Object> getValues(boolean deep) {
		// The deep flag is ignored, and nested values come back as maps, not as sections as in
		// Bukkit.
		return new LinkedHashMap<>(values);
	}
}
