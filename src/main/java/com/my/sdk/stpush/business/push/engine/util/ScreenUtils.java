package com.my.sdk.stpush.business.push.engine.util;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The values are in pixels for the current orientation, so width and height swap when the
     * screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
