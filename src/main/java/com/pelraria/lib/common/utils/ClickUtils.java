package com.pelraria.lib.common.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: each method answers true when a click is allowed, that is when
 * the last allowed click was at least 500 ms ago.
 */
public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    /**
     * This is one timestamp for the whole app, so an allowed tap anywhere blocks every other
     * guarded tap for 500 ms.
     */
    private static long lastClick;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // A zero lastClick means nothing has been allowed yet, so the first call always passes.
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /**
     * This gives the same answer as canClick: true means the click is allowed.
     */
    public static boolean isFastClick() {
        return canClick();
    }

    public static boolean isNotFastClick() {
        return canClick();
    }

    public static boolean isValidClick() {
        return canClick();
    }

    public static boolean isClickAllowed() {
        return canClick();
    }
}
