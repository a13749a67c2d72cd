package com.pelraria.lib.common.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Day or night mode of the system.
 */
public class ThemeUtil {

    public static boolean isNightMode(Context context) {
        // The mask is needed because uiMode also carries the UI mode type bits.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isNightMode(context);
    }
}
