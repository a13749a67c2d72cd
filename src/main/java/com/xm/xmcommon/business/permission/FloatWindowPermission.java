package com.xm.xmcommon.business.permission;

import android.content.Context;
import android.provider.Settings;

public class FloatWindowPermission {

    public static boolean isGranted(Context context) {
        // Settings.canDrawOverlays exists only from API 23.
        return Settings.canDrawOverlays(context);
    }
}
