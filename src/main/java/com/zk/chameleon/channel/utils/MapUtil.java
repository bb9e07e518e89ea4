/*
 * Returns a copy of a string-keyed map that iterates in ascending key order, built by copying
 * every entry into a TreeMap whose comparator defers to String.compareTo.
 */
package com.zk.chameleon.channel.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {
    public MapUtil() {
    }

    /**
     * Null or empty input returns null, not an empty map; keys "b", "a", "C" come back as "C",
     * "a", "b", because compareTo orders by character code.
     */
    public static Map<String, Object> sortMapByKey(Map<String, Object> map) {
        Map<String, Object> sortMap = null;
        if(map != null && !map.isEmpty()) {
            sortMap = new TreeMap<>(new MapUtil.MapKeyComparator());
            sortMap.putAll(map);
        }

        return sortMap;
    }

    static class MapKeyComparator implements Comparator<String> {
        MapKeyComparator() {
        }

        public int compare(String key1, String key2) {
            return key1.compareTo(key2);
        }
    }
}
