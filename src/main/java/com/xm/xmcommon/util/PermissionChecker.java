package com.xm.xmcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    /**
     * True for an empty list. Stops at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
