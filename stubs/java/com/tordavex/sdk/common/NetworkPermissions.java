// Stand-in for the hot-patch SDK's permission check: INTERNET and ACCESS_NETWORK_STATE granted.
package com.tordavex.sdk.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class NetworkPermissions {

    public static boolean hasNetworkPermissions(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
