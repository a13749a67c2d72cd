/*
 * Builds the cache-file path for a downloaded APK from its URL and reads archive metadata through
 * PackageManager.getPackageArchiveInfo; both readers swallow every exception and report failure as
 * null or false.
 */
package com.pelraria.business.update.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.pelraria.business.AppContext;
import com.pelraria.lib.common.utils.HashUtils;
import com.pelraria.lib.common.utils.StorageUtils;

import java.io.File;

public class ApkFileUtils {

    /**
     * Public and mutable, so changing it redirects every later path returned by getApkPath.
     */
    public static String cacheDirName = "cache";

    private static String getCacheDir() {
        File file = StorageUtils.getDiskCacheDir(AppContext.getContext(), cacheDirName);
        // A null directory yields an empty string, so getApkPath then returns "/" followed by the
        // hash and ".apk", a path at the filesystem root.
        return file != null ? file.getAbsolutePath() : "";
    }

    public static String getApkPath(String url) {
        // The same URL always hashes to the same name, so repeated downloads of one URL map to one
        // file.
        String md5 = HashUtils.md5(url);
        String apkFileName = md5 + ".apk";
        return getCacheDir() + "/" + apkFileName;
    }

    public static String getPackageVersion(Context context, String apkPath) {
        String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
            if (packageInfo == null) return null;
            versionName = packageInfo.versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    public static boolean isValidApkArchive(Context context, String apkPath) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
