package com.my.sdk.stpush.business.core;

import android.content.Context;

/**
 * The application context for the engine's helpers.
 */
public final class AppContextHolder {

    private static Context context;

    private AppContextHolder() {
    }

    /**
     * This overwrites any earlier context. Pass the application context so that no activity is
     * kept alive.
     */
    public static void init(Context appContext) {
        context = appContext;
    }
}
