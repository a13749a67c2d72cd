package com.pelraria.busniess.nativeh5.util;

import com.pelraria.business.common.prefs.SpHelper;

import org.json.JSONObject;

/**
 * H5 本地缓存（SpHelper 封装）
 */
public class H5CacheUtil {

    /**
     * 获取 H5 缓存数据
     *
     * 读取 "h5_cache_" + key 的缓存值，构建 {"key": ..., "value": ...} JSON 返回，出错时返回空串
     *
     * @param key 缓存 key
     * @return JSON 字符串 {"key": key, "value": value}
     */
    public static String getH5Cache(String key) {
        try {
            // All keys share the "h5_cache_" prefix, so key "a" is stored as "h5_cache_a"; a
            // missing entry yields value "".
            String retParam = SpHelper.getString2("h5_cache_" + key, "");
            JSONObject paramJson = new JSONObject();
            paramJson.put("key", key);
            paramJson.put("value", retParam);
            return paramJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON fails, so callers must handle an empty string as
        // well as JSON.
        return "";
    }

    /**
     * 保存 H5 缓存数据
     *
     * @param key   缓存 key
     * @param value 缓存 value
     */
    public static void putH5Cache(String key, String value) {
        // The write is asynchronous, so an immediate getH5Cache may not yet see the new value.
        SpHelper.putStringAsync("h5_cache_" + key, value);
    }

    /**
     * 删除 H5 缓存数据
     *
     * @param key 缓存 key
     */
    public static void removeH5Cache(String key) {
        // Uses the same "h5_cache_" prefix as put and get, so the same key string removes the same
        // entry.
        SpHelper.remove2("h5_cache_" + key);
    }
}
