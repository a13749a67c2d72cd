package com.xm.xmcommon.business.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.xmcommon.app.AppContext;

/**
 * The SDK's own preferences file.
 */
public class AppPrefs {
    private static final AppPrefs INSTANCE = new AppPrefs();

    public static AppPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call, not cached. It works only once XMCore.init has supplied the context.
     */
    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("xm_common", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background. A read right after it already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }
}
