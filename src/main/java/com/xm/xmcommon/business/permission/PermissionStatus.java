/*
 * Builds a JSON snapshot of permission and system-setting states, each value the string "1" or
 * "0". getPermissionsJson calls each private check in turn and stores its result under a fixed
 * key; the checks are independent, share no state and all take the same Context.
 */
package com.xm.xmcommon.business.permission;

import android.Manifest;
import android.content.Context;

import com.xm.xmcommon.util.DeviceUtils;
import com.xm.xmcommon.util.PermissionChecker;

import org.json.JSONObject;

public class PermissionStatus {

    private static String isNotificationEnabled(Context context) {
        return DeviceUtils.isNotificationEnabled(context) ? "1" : "0";
    }

    /**
     * Both location permissions are passed in one call, so the single flag reflects how
     * PermissionChecker combines them.
     */
    private static String isLocationGranted(Context context) {
        return PermissionChecker.hasPermissions(context,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION) ? "1" : "0";
    }

    private static String isLocationSysEnabled(Context context) {
        return DeviceUtils.isLocationServiceEnabled(context) ? "1" : "0";
    }

    private static String isStorageGranted(Context context) {
        return PermissionChecker.hasPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE) ? "1" : "0";
    }

    private static String isPhoneStateGranted(Context context) {
        return PermissionChecker.hasPermissions(context, Manifest.permission.READ_PHONE_STATE) ? "1" : "0";
    }

    /**
     * Checks the same two storage permissions as isStorageGranted, only listed in the other order.
     */
    private static String isPhotoGranted(Context context) {
        return PermissionChecker.hasPermissions(context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ? "1" : "0";
    }

    private static String isContactGranted(Context context) {
        return PermissionChecker.hasPermissions(context, Manifest.permission.READ_CONTACTS) ? "1" : "0";
    }

    private static String isFloatWindowGranted(Context context) {
        return FloatWindowPermission.isGranted(context) ? "1" : "0";
    }

    private static String isAppUsageGranted(Context context) {
        return DeviceUtils.hasUsageStatsAccess(context) ? "1" : "0";
    }

    private static String isBatteryOptGranted(Context context) {
        return DeviceUtils.isIgnoringBatteryOptimizations(context) ? "1" : "0";
    }

    /**
     * If a put throws, the keys added before it are still in the returned string; the result is
     * never null.
     */
    public static String getPermissionsJson(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("notification", isNotificationEnabled(context));
            object.put("location", isLocationGranted(context));
            object.put("locationSys", isLocationSysEnabled(context));
            object.put("storage", isStorageGranted(context));
            // The "device" key carries the phone-state permission result.
            object.put("device", isPhoneStateGranted(context));
            object.put("photo", isPhotoGranted(context));
            object.put("contact", isContactGranted(context));
            object.put("floatWindow", isFloatWindowGranted(context));
            object.put("appUsage", isAppUsageGranted(context));
            object.put("batteryOpt", isBatteryOptGranted(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
