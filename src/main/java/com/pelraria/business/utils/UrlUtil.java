package com.pelraria.business.utils;

/**
 * Turns a url into a preference key: the same url gives the same key.
 */
public class UrlUtil {

    public static String toKey(String url) {
        // Each character that is not a letter or digit becomes "_". For example, "a.b/c" gives
        // "a_b_c".
        return url == null ? "" : url.replaceAll("[^A-Za-z0-9]", "_");
    }
}
