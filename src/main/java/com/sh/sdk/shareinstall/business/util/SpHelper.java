package com.sh.sdk.shareinstall.business.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences. */
public final class SpHelper {
    /**
     * Every call opens the same private file, "share_install".
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_install", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk later, so a read right after sees the
        // value, but a crash may lose the write.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
