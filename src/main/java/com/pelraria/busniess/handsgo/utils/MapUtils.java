/*
 * Returns the map's value for the key, falling back to the default only when the key is absent.
 */
package com.pelraria.busniess.handsgo.utils;

import java.util.Map;

public class MapUtils {

    public static Integer getWithDefault(Map<String, Integer> jifenInfo, String key, Integer defaultValue) {
        Integer result = jifenInfo.get(key);
        // containsKey runs only when get returned null, so a key mapped to null yields null, not
        // the default.
        return  (result != null || jifenInfo.containsKey(key)) ? result : defaultValue;
    }
}
