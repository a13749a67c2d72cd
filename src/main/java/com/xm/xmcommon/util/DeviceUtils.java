package com.xm.xmcommon.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;
import android.os.Process;
import android.support.v4.app.NotificationManagerCompat;

public class DeviceUtils {

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide notification switch.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS or network location counts as on. A missing service counts as off.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean hasUsageStatsAccess(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow avoids a SecurityException. Only MODE_ALLOWED counts, so MODE_DEFAULT
        // reads as no access.
        return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
