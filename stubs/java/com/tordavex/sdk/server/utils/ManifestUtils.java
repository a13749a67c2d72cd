// Stand-in for the hot-patch SDK's manifest reader: the app's meta-data keys for the patch server.
package com.tordavex.sdk.server.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtils {

    public static String getAppVersion(Context context) {
        return getMetaData(context, "TORDAVEX_APP_VERSION");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "TORDAVEX_APP_KEY");
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }
}
