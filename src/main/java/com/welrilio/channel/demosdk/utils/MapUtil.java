/*
 * Copies a string-keyed map into a TreeMap sorted by key in natural String order, with the nested
 * comparator supplying that order.
 */
package com.welrilio.channel.demosdk.utils;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class MapUtil {

    public static Map<String, Object> sortMapByKey(Map<String, Object> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            // Empty input yields null, not an empty map, so callers must check for null before
            // using the result.
            return null;
        }
        Map<String, Object> sortedMap = new TreeMap<String, Object>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    static class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(String str1, String str2) {
            return str1.compareTo(str2);
        }
    }
}
