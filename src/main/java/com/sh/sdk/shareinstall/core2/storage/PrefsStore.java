package com.sh.sdk.shareinstall.core2.storage;

import android.content.Context;

import com.sh.sdk.shareinstall.business.util.SpHelper;

/**
 * Every method hands straight to SpHelper, so defaults and the storage behind them are SpHelper's;
 * the report classes keep their keys here.
 */
public final class PrefsStore {
    public static long getLong(Context context, String key, long def) {
        return SpHelper.getLong(context, key, def);
    }

    public static void putLong(Context context, String key, long value) {
        SpHelper.putLong(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return SpHelper.getString(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        SpHelper.putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return SpHelper.getBoolean(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SpHelper.putBoolean(context, key, value);
    }
}
