package com.pelraria.lib.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Gson in one place. A text that does not parse gives null.
 */
public class JsonUtils {
    /**
     * One shared Gson instance serves all calls; Gson is thread-safe once built.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Gson returns null for null or empty input, and malformed JSON is caught here and
            // also gives null.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This behaves the same as fromJson(json, clazz), returning null on bad input.
     */
    public static <T> T fromJsonSafe(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * This behaves the same as fromJson(json, clazz); it is no stricter.
     */
    public static <T> T fromJsonStrict(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJsonValue(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /**
     * This behaves the same as fromJson(json, type).
     */
    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T fromJsonWithType(String json, Type type) {
        return fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The result is JSON array text, for example ["a","b"], not a comma-separated list.
     */
    public static String join(Collection<String> items) {
        return GSON.toJson(items);
    }
}
