package com.my.sdk.core_framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preferences by file name: every method takes the file name, then the key.
 */
public class SpUtils {

    /**
     * MODE_PRIVATE: only this app can read the file.
     */
    private static SharedPreferences sp(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String spName, String key, String value) {
        // commit writes synchronously and returns false if the write failed. The same holds for
        // every put, remove and clear here.
        return sp(context, spName).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String spName, String key, String defValue) {
        // Returns defValue when the key is absent. Reading a key stored with another type throws
        // ClassCastException.
        return sp(context, spName).getString(key, defValue);
    }

    public static boolean contains(Context context, String spName, String key) {
        return sp(context, spName).contains(key);
    }

    public static boolean putBoolean(Context context, String spName, String key, boolean value) {
        return sp(context, spName).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        return sp(context, spName).getBoolean(key, defValue);
    }

    public static boolean putInt(Context context, String spName, String key, int value) {
        return sp(context, spName).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String spName, String key, int defValue) {
        return sp(context, spName).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String spName, String key, long value) {
        return sp(context, spName).edit().putLong(key, value).commit();
    }

    public static long getLong(Context context, String spName, String key, long defValue) {
        return sp(context, spName).getLong(key, defValue);
    }

    public static boolean remove(Context context, String spName, String key) {
        return sp(context, spName).edit().remove(key).commit();
    }

    /**
     * Removes every key of this one file only.
     */
    public static boolean clear(Context context, String spName) {
        return sp(context, spName).edit().clear().commit();
    }
}
