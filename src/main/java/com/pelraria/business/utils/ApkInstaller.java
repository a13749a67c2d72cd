/*
 * Launches the system package installer for an APK on local storage, exposing the file through
 * this app's FileProvider. After a successful launch it stores the launch time and the given
 * identifier in shared preferences. installApk turns a path into a File and passes it to
 * installApkFile, which does the checks and reports success as a boolean.
 */
package com.pelraria.business.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.lib.common.utils.FileUtil;

import java.io.File;

/**
 * APK安装工具：专门处理APK的安装逻辑
 */
public class ApkInstaller {

    /**
     * 安装APK（核心方法）
     *
     * @param context     上下文
     * @param apkPath     APK文件路径
     * @param adId        记录的安装包标识
     */
    public static void installApk(Context context, String apkPath, String adId) {

        // A null or empty path shows the same toast as a missing file and never reaches the
        // install code.
        if (TextUtils.isEmpty(apkPath)) {
            ToastUtil.show("安装包不存在");
        } else {
            File apkFile = new File(apkPath);
            installApkFile(context, apkFile, adId);
        }
    }

    /**
     * 安装APK文件
     */
    public static boolean installApkFile(Context context, File apkFile, String adId) {
        try {
            // Proceeds only when the second element of FileUtil.checkFile's result is true.
            if (apkFile == null || !FileUtil.checkFile(apkFile)[1]) {
                ToastUtil.show("安装包不存在");
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            
            // The authority must match a provider declared as the package name plus
            // ".fileprovider". getUriForFile throws for a file outside that provider's configured
            // paths, and the catch turns this into false with nothing recorded.
            Uri apkUri = FileProvider.getUriForFile(context, 
                    context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            
            intent.putExtra("key_app_install_from_zdd", true);
            // startActivity throws if no activity handles the intent. The preference writes come
            // after it, so they happen only once the installer has been launched, not once the
            // install has finished.
            context.startActivity(intent);

            // 记录安装包信息
            SpHelper.putLong2("install_time", System.currentTimeMillis());
            SpHelper.putString("install_package", adId);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
