/*
 * Reports the connection type, the mobile operator and the wifi MAC address as strings or small
 * integer codes. The connection name from DeviceUtils is matched case-insensitively against four
 * fixed names. Operator codes come from TelephonyManager, where a SIM counts as present when its
 * operator code is non-blank, and the mobile data state is read through reflection. Several
 * lookups map a null context, a missing SIM or a failure to a negative or empty sentinel instead
 * of throwing.
 */
package com.my.sdk.stpush.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.util.DeviceUtils;
import com.my.sdk.core_framework.util.lang.StringUtils;

import java.lang.reflect.Method;

public class NetworkUtils {

    public static String getNetworkType(Context context) {
        String str = DeviceUtils.getNetworkName(context);
        // An empty name or "0" from DeviceUtils, like any name other than the four below such as
        // "5g", falls through to the unknown-network text.
        if (!StringUtils.isEmpty(str) && !StringUtils.equals(str, "0")) {
            if (isSameNetwork("wifi", str)) {
                return "wifi";
            }
            if (isSameNetwork("4g", str)) {
                return "4g";
            }
            if (isSameNetwork("3g", str)) {
                return "3g";
            }
            if (isSameNetwork("2g", str)) {
                return "2g";
            }
        }
        return "未知网络";
    }

    public static String getNetworkTypeCode(Context context) {
        String str = DeviceUtils.getNetworkName(context);
        if (!StringUtils.isEmpty(str) && !StringUtils.equals(str, "0")) {
            // The wifi code is "1", with no padding, like the others.
            if (isSameNetwork("wifi", str)) {
                return "1";
            }
            if (isSameNetwork("4g", str)) {
                return "4";
            }
            if (isSameNetwork("3g", str)) {
                return "3";
            }
            if (isSameNetwork("2g", str)) {
                return "2";
            }
        }
        // "0" covers every unmatched or empty name, mirroring the text fallback of getNetworkType.
        return "0";
    }

    private static boolean isSameNetwork(String netName, String curNet) {
        // Both sides are trimmed and compared ignoring case, so " WiFi " matches "wifi".
        return StringUtils.equalsIgnoreCase(StringUtils.trimToEmpty(netName), StringUtils.trimToEmpty(curNet));
    }

    /**
     * 获取网络提供商信息
     *
     * @return 无SIM卡为-1，否则返回运营商码
     */
    public static String getNetworkOperator2(Context context) {
        if (CoreUtils.isEmpty(context)) {
            return "-1";
        }
        if (!hasSimCard(context)) {
            return "-1";
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns the operator code of the network currently registered on, not the SIM's
            // operator that getSimOperatorType reads.
            return telephonyManager.getNetworkOperator();
        }
    }

    /**
     * 获取网络运营商
     */
    public static int getOperatorType(Context context) {
        String operator = getNetworkOperator2(context);
        // A blank operator string is treated the same as the "-1" no-SIM marker from
        // getNetworkOperator2.
        if (CoreUtils.trimToEmptyNull(operator) || StringUtils.equals(operator, "-1")) {
            return -1;
        } else if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            //联通
            return 2;
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator)) {
            //移动
            return 1;
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            //电信
            return 3;
        }
        // Any non-blank code outside the three lists gives 0.
        return 0;
    }

    /**
     * 获取SIM卡运营商
     *
     * @return SIM运营商 0 未知 ，1 移动 ，2 联通，3 电信，-1 无sim卡，-2无流量权限
     */
    public static int getSimOperatorType(Context context) {
        if (CoreUtils.isEmpty(context)) {
            return -1;
        }
        if (!hasSimCard(context)) {
            return -1;
        } else if (!isMobileDataEnabled(context)) {
            return -2;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
                //联通
                return 2;
            } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                    || "46007".equals(operator)) {
                //移动
                return 1;
            } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
                //电信
                return 3;
            }
            return 0;
        }
    }

    /**
     * 是否开启移动网络流量权限
     */
    public static boolean isMobileDataEnabled(Context context) {
        boolean isMobileDataEnable = false;
        try {
            Class cmClass = ConnectivityManager.class;
            // getMobileDataEnabled is not part of the public ConnectivityManager API, so it is
            // looked up by name and made accessible; any failure, including a missing method,
            // leaves the result false.
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            isMobileDataEnable = (Boolean) method.invoke(cm);
        } catch (Throwable e) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return isMobileDataEnable;
    }


    /**
     * 是否有sim卡
     */
    private static boolean hasSimCard(Context context) {
        if (CoreUtils.isEmpty(context)) {
            return false;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // A SIM counts as present when its operator code is non-blank.
        return !CoreUtils.trimToEmptyNull(operator);
    }

    /**
     * The wifi MAC address; Android 6 and later only give the fixed placeholder.
     */
    public static String getMacAddress(Context context) {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // A null address becomes an empty string, as does any exception, such as a missing
            // wifi service.
            return mac == null ? "" : mac;
        } catch (Throwable e) {
            return "";
        }
    }
}
