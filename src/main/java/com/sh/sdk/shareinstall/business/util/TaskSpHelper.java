package com.sh.sdk.shareinstall.business.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Record of the day's timed-report tasks; cleared when the day changes. */
public final class TaskSpHelper {
    /**
     * A file separate from SpHelper's, so reset clears only the task flags and the save time,
     * never the device id.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_install_task", Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Clears every key in the task file, sp_task_save_time included.
     */
    public static void reset(Context context) {
        prefs(context).edit().clear().apply();
    }
}
