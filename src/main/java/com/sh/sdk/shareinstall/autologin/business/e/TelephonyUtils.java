/*
 * Returns the network operator name from TelephonyManager, or null when the telephony service is
 * unavailable.
 */
package com.sh.sdk.shareinstall.autologin.business.e;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * TelephonyManager 工具类
 *
 */
public class TelephonyUtils {


    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getNetworkOperatorName() : null;
    }
}
