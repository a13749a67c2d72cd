/*
 * Sends share content to other apps. share routes a ShareInfo to ShareSender according to a
 * channel key. Static helpers check whether a package is installed and launchable before sending
 * an image or text straight to QQ's JumpActivity, and both QQ helpers show a toast instead when QQ
 * is not available.
 */
package com.pelraria.busniess.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelraria.business.common.toast.ToastUtil;

import java.io.File;

public class ShareHelper {
    public void share(Context context, ShareInfo shareInfo, String packageName) {
        ShareSender shareSender = new ShareSender();

        // Only the exact key "weChat" selects the WeChat path; any other value, including null,
        // falls through to shareToOthers.
        if ("weChat".equals(packageName)) {
            shareSender.shareToWeChat(context, shareInfo);
        } else {
            shareSender.shareToOthers(context, shareInfo);
        }
    }

    /**
     * 检测是否安装了应用，并且有启动页
     */
    public static boolean isAppAvailable(Context mContext, String uri) {
        // "none" is treated the same as an empty package name.
        if (TextUtils.isEmpty(uri) || "none".equals(uri)) {
            return false;
        }
        boolean installed = isPackageInstalled(mContext, uri);
        // An installed package without a launcher activity returns null here, so such a package
        // counts as unavailable.
        Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(uri);
        return installed && launchIntent != null;
    }

    /**
     * 检测应用是否安装
     */
    public static boolean isPackageInstalled(Context mContext, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = mContext.getPackageManager();
        boolean installed = false;

        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which leaves
            // installed false.
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * 分享图文消息到qq好友
     *
     * @param context 上下文
     * @param file    图文文件
     */
    public static void shareImageToQQ(Context context, File file) {
        if (isAppAvailable(context, "com.tencent.mobileqq")) {
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");//QQ好友
            Intent intent = new Intent();
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The read grant lets QQ open the FileProvider content URI. The authority must match
            // this app's provider, and the file must lie inside its configured paths, or
            // getUriForFile throws.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // NEW_TASK allows the activity to be started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "shareImageToQQFriend"));
        } else {
            ToastUtil.showText("请先安装QQ客户端");
        }
    }

    public static void shareTextToQQ(Context context, String text) {
        if (isAppAvailable(context, "com.tencent.mobileqq")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");//QQ好友
            intent.setComponent(comp);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // setFlags replaces any earlier flags, and unlike the image path no chooser is shown.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ToastUtil.showText("请先安装QQ客户端");
        }
    }

}
