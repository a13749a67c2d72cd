package com.xm.sdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.app.AppContext;

/**
 * The analytics log's own preferences file.
 */
public class LogPreferences {
    private static final LogPreferences INSTANCE = new LogPreferences();

    public static LogPreferences getInstance() {
        return INSTANCE;
    }

    /**
     * The file is fetched on every call from AppContext's context, so that context must be set
     * before first use. putString uses apply, which writes to disk in the background.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("xm_log", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
