// Stand-in for ASkyBlock's API: island levels by owner UUID, as the console's island lines set them.
package com.wasteofplastic.askyblock;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import com.wasteofplastic.askyblock.util.MapUtil;

public class ASkyBlockAPI {

	private static ASkyBlockAPI instance;
	private final Map<UUID, Long> levels = new HashMap<>();

	// The server makes one at start, before any plugin is made.
	public ASkyBlockAPI() {
		instance = this;
	}

	public static ASkyBlockAPI getInstance() {
		return instance;
	}

	public void setIslandLevel(UUID owner, int level) {
		levels.put(owner, (long) level);
	}

	// The ten highest levels, highest first.
	public Map<UUID, Long> getLongTopTen() {
		Map<UUID, Long> top = new LinkedHashMap<>();
		MapUtil.sortByValue(levels).entrySet().stream().limit(10).forEach(e -> top.put(e.getKey(), e.getValue()));
		return top;
	}
}
