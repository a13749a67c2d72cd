/*
 * Static typed get and put helpers over one SharedPreferences file, which getPrefs fetches again
 * on every call. The unsuffixed getBoolean, getString and putString only forward to their suffixed
 * forms.
 */
package com.pelraria.business.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.AppContext;

/**
 * The single preferences file named "pig"; only putStringAsync writes asynchronously,
 * all others commit synchronously.
 */
public class SpHelper {
    /**
     * The Boolean is unboxed, so a null value throws NullPointerException; the same holds for the
     * default passed to getBoolean2.
     */
    public static void putBoolean2(String key, Boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean2(String key, Boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * Returns the result of commit, which is true once the value is written to storage.
     */
    public static boolean putString2(String key, String value) {
        return getPrefs().edit().putString(key, value).commit();
    }

    /**
     * The edit takes effect in memory at once and is written to disk later, so no success result
     * is available.
     */
    public static void putStringAsync(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static String getString2(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    /**
     * Reading a key stored under another type, such as a string, throws ClassCastException rather
     * than returning the default.
     */
    public static int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putLong2(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
    }

    public static long getLong2(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * Removing a key that is absent still commits and leaves the file unchanged.
     */
    public static void remove2(String key) {
        getPrefs().edit().remove(key).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getString2(key, defaultValue);
    }

    public static boolean putString(String key, String value) {
        return putString2(key, value);
    }

    /**
     * The file of the running app's context (the platform keeps one instance per file), so a new
     * start of the app reads its own file.
     */
    private static SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences("pig", Context.MODE_PRIVATE);
    }
}
