// Stand-in for ASkyBlock's MapUtil.
package com.wasteofplastic.askyblock.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapUtil {

	// The map in order of value, highest first.
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		Map<K, V> sorted = new LinkedHashMap<>();
		map.entrySet().stream().sorted(Map.Entry.<K, V>comparingByValue().reversed()).forEach(e -> sorted.put(e.getKey(), e.getValue()));
		return sorted;
	}
}
