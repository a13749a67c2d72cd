package com.sh.sdk.shareinstall.business.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkChecker {
    public static boolean isEmpty(Object o) {
        return ObjectValidator.isEmpty(o);
    }

    /** True when the device has no connected network, so nothing can be reported. */
    public static boolean check(Context context) {
        // A missing connectivity service and no active network both count as offline.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }
}
