package com.sh.sdk.shareinstall.business.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.sh.sdk.shareinstall.SdkConstants;
import com.sh.sdk.shareinstall.business.engine.ActivityStopCallback;
import com.sh.sdk.shareinstall.business.engine.ActivityTracker;
import com.sh.sdk.shareinstall.business.engine.LocationHelper;
import com.sh.sdk.shareinstall.core2.mac.MacManager;

import java.util.HashMap;
import java.util.Map;

public final class AppHelper {
    /** The AppKey given in the manifest's meta-data. */
    public static String getAppKey(Context context) {
        // Any failure, such as the package not being found, gives "". A numeric meta-data value
        // comes back as its digits.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object key = info.metaData == null ? null : info.metaData.get("com.sh.sdk.shareinstall.APP_KEY");
            return key == null ? "" : String.valueOf(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** When no activity of the app is shown any more, the app has gone to the background. */
    public static void handleActivityStop(Context context, ActivityStopCallback callback) {
        // Nothing happens while an activity is still on top, or when the callback is null.
        if (ActivityTracker.getTopActivity() == null && callback != null) {
            callback.onBackground(context);
        }
    }

    /** The device and app values that go with every report. */
    public static Map<String, String> getReportData(Context context) {
        // Built on every post, so the MAC address and location are read fresh each time.
        Map<String, String> data = new HashMap<>();
        data.put("appkey", getAppKey(context));
        data.put("package", context.getPackageName());
        data.put("device_id", SdkStateStore.getInstance().getDeviceId());
        data.put("sdk_version", String.valueOf(SdkConstants.CODE));
        data.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        data.put("brand", String.valueOf(DeviceInfo.getInstance().getBrand()));
        String mac = MacManager.getInstance().getMac(context);
        // An empty MAC address or location is left out of the map rather than sent blank.
        if (!mac.isEmpty()) {
            data.put("mac", mac);
        }
        String location = LocationHelper.getInstance().getLocationJson();
        if (!location.isEmpty()) {
            data.put("location", location);
        }
        return data;
    }

    /** Closes the notification shade so that the page the click opens is seen. */
    public static void handleNotificationClick(Context context) {
        try {
            // The platform may refuse this broadcast and throw; the error is only logged, so the
            // rest of the click handling still runs.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }
}
