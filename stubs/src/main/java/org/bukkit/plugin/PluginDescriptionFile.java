// Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	/**
	 * Nothing is checked, unlike Bukkit's, which throws when name, main or version is missing.
	 */
	public PluginDescriptionFile(Map<String, Object> yml) {
		this.yml = yml;
	}

	public String getName() {
		return (String) yml.get("name");
	}

	public String getMain() {
		return (String) yml.get("main");
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public List<String> getAuthors() {
		return (List<String>) yml.getOrDefault("authors", Collections.emptyList());
	}

	public List<String> getDepend() {
		return (List<String>) yml.getOrDefault("depend", Collections.emptyList());
	}

	public Map<String, Map<String, Object>> getCommands() {
		return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Collections.emptyMap());
	}
}
