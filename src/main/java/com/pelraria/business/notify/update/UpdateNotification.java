/*
 * Shows and updates a single notification for an app update download, and starts installation when
 * the download reaches 100 percent. A lazily created singleton holds the notification manager, the
 * built notification and the APK path as shared state. Callers first pass the path with
 * setApkPath, which builds and posts the notification. They then report progress with
 * updateProgress; reports made before that are ignored because the notification is still null. All
 * notification work uses the application context, and exceptions are caught and dropped.
 */
package com.pelraria.business.notify.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.pelraria.business.AppContext;
import com.pelraria.business.AppResources;
import com.pelraria.business.update.common.ApkFileUtils;
import com.pelraria.business.utils.ApkInstaller;
import com.pelraria.lib.common.utils.ThemeUtil;

import java.io.File;

/**
 * 应用更新下载通知
 */
public class UpdateNotification {


    private static UpdateNotification instance;
    private static String channelName = "应用更新";
    private static String channelDescription = "通知栏";
    private static String channelId = "channel_notify_update_id";

    private NotificationManager notificationManager;
    private Notification notification;
    private String apkPath;

    /**
     * Fixed id, so each notify call replaces the same notification instead of adding another one.
     */
    private final int notificationId = 1010;

    private UpdateNotification() {

    }

    /**
     * Created on the first call; the second null check inside the lock stops two threads from both
     * creating an instance.
     */
    public static UpdateNotification getInstance() {
        if (instance == null) {
            synchronized (UpdateNotification.class) {
                if (instance == null) {
                    instance = new UpdateNotification();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化通知栏渠道
     *
     * @param context
     */
    private synchronized void initChannel(Context context) {
        // Runs once: the manager is fetched only while it is null, and the channel is registered
        // only on API 26 and up, where notification channels exist.
        if (null == notificationManager) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(channelDescription);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                // With a null sound and vibration disabled, notifications on this channel are
                // silent and do not vibrate.
                notificationChannel.setSound(null, null);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0L});

                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

    }

    private void showDownloadNotification() {
        // Because initChannel sets notificationManager, the notification is built and posted only
        // on the first call. Later setApkPath calls just replace the stored path.
        if (notificationManager != null) {
            return;
        }
        try {
            initChannel(AppContext.getContext());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getContext(), channelId);
            builder.setSmallIcon(AppResources.DrawableRes.icon_walk);
            builder.setAutoCancel(true);
            builder.setVibrate(new long[]{0L}).setSound(null);
            notification = builder.build();
            notification.tickerText = "开始下载";
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // A custom layout replaces the standard content, and the dark variant is picked when
            // the device is in dark mode.
            int layoutId = AppResources.LayoutRes.normal_notitfication_content_view;
            if (ThemeUtil.isDarkMode(AppContext.getContext())) {
                layoutId = AppResources.LayoutRes.dark_notitfication_content_view;
            }
            notification.contentView = new RemoteViews(AppContext.getContext().getPackageName(), layoutId);

            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
        }
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
        showDownloadNotification();
    }

    /**
     * 更新下载进度
     *
     * @param progress 进度
     */
    public void updateProgress(int progress) {
        // Each call rewrites the title, the percent text and the progress bar (maximum 100) on the
        // stored remote views, then reposts under the same id.
        try {
            if (notification != null) {
                notification.contentView.setTextViewText(AppResources.IdRes.content_view_text1, AppContext.getContext().getString(AppResources.StringIds.app_name));
                notification.contentView.setTextViewText(AppResources.IdRes.content_view_text2, progress + "%");
                notification.contentView.setProgressBar(AppResources.IdRes.content_view_progress, 100, progress, false);
                // Only an exact 100 triggers installation; for example, 99 just shows 99%, and a
                // value above 100 never starts it.
                if (progress == 100) {
                    File file = new File(ApkFileUtils.getApkPath(apkPath)); //设置路径
                    Intent install = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The file is exposed through the app's FileProvider authority, the package
                    // name plus ".fileprovider", with read permission granted to the receiving
                    // installer.
                    install.setDataAndType(FileProvider.getUriForFile(AppContext.getContext(),
                            AppContext.getContext().getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                    // The modulo keeps the millisecond time within int range, so each completed
                    // download gets a different request code for its pending intent.
                    int requestCode = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
                    PendingIntent contentIntent =
                            PendingIntent.getActivity(AppContext.getContext(), requestCode, install, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.contentIntent = contentIntent;
                    // Besides setting the notification's tap action, this launches installation
                    // right away.
                    ApkInstaller.installApkFile(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                }
                notificationManager.notify(notificationId, notification);

            }
        } catch (Exception e) {
        }

    }

}
