package com.pelraria.lib.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        // getActiveNetworkInfo is null when there is no default network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the active network is checked, so Wi-Fi that is connected but not the default
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The ConnectivityManager type of the active network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // -1 is not one of the ConnectivityManager TYPE_ constants.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
