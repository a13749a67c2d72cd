package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Status bar icon colour and height.
 */
public class StatusBarUtils {

    /** light = dark icons on a light status bar. */
    public static void setLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps the other visibility flags, such as hidden navigation, intact.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightMode(activity, light);
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }
}
