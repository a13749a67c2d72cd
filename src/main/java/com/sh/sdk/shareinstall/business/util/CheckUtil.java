package com.sh.sdk.shareinstall.business.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class CheckUtil {
    public static boolean isEmpty(Object o) {
        return ObjectValidator.isEmpty(o);
    }

    public static boolean hasPermission(Context context, String permission) {
        // Outside an incoming IPC call this checks the app's own permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
