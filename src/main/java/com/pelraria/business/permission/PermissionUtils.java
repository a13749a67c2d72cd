package com.pelraria.business.permission;

import android.content.pm.PackageManager;

/**
 * Permission result checks.
 */
public class PermissionUtils {

    public static boolean isAllGranted(int[] grantResults) {
        // An empty result array, as after an interrupted request, counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // A single denied permission makes the whole result false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
