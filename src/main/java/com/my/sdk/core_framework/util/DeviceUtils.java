package com.my.sdk.core_framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device facts the push SDK sends with its requests.
 */
public class DeviceUtils {

    /**
     * "wifi", "4g", "3g", "2g", or "0" when there is no connection.
     */
    public static String getNetworkName(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // "0" when there is no active network or it is not connected.
            if (info == null || !info.isConnected()) {
                return "0";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Any type other than Wi-Fi is judged by its subtype. Unlisted subtypes, including
            // unknown ones, count as "3g".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_LTE:
                // NR is reported as "4g" as well.
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2g";
                default:
                    return "3g";
            }
        } catch (Throwable e) {
            return "0";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
