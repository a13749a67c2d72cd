package com.my.sdk.stpush.support.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's manifest: meta-data values and the version name.
 */
public class ManifestUtils {

    /**
     * The meta-data value as text, or "" when there is none.
     */
    public static String getMetaData(Context context, String name) {
        // Any failure, including a package name the manager can't find, gives "" rather than
        // throwing.
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || info.metaData.get(name) == null) {
                return "";
            }
            // Values are not always strings: Android stores a numeric-looking meta-data value as a
            // number, so an Integer 123 comes back as "123".
            return String.valueOf(info.metaData.get(name));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        try {
            // versionName can be null when the manifest sets none; that null is returned, not "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return "";
        }
    }
}
