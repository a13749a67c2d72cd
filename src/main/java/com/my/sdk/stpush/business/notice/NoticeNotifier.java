/*
 * Turns incoming push messages (Msg) into system notifications and handles taps on them.
 * dispatchNotice is the entry point. Silent messages go only to NoticeSender.sendSilentNotice.
 * Other messages are forwarded through NoticeSender.sendNotice and, when the push switch is on,
 * shown as a standard notification (showNotice), as a custom RemoteViews layout (showRemoteNotice)
 * or, for type 7, as a download-progress notification. Every notify call uses msg.getMsgId() as
 * its id, so posting the same message again replaces the entry and cancelNotice removes it.
 * handleClick collapses the status bar, cancels the notification and then acts on msg.getType(),
 * while the download notification and its manager are cached in static fields shared across calls.
 */
package com.my.sdk.stpush.business.notice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.utils.text.StringUtils2;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.R;
import com.my.sdk.stpush.business.STPushH5Activity;
import com.my.sdk.stpush.business.core.MessageTracker;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.MsgExtra;
import com.my.sdk.stpush.common.util.DateUtils;
import com.my.sdk.stpush.common.util.PushSettings;
import com.cyralin.components.push.launch.AppLauncher;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

public final class NoticeNotifier {

    /**
     * Posts a plain notification built from the message title and text. An empty context, message,
     * builder or click intent ends it quietly, with nothing posted or reported. It has no
     * try/catch of its own, so when it is reached from dispatchNotice or showRemoteNotice,
     * exceptions are logged by their catch blocks.
     */
    public static void showNotice(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Passing true routes to NotificationBuilders' silent builder rather than the one with
        // default alerts.
        NotificationCompat.Builder builder = NotificationBuilders.createBuilder(context, manager, true);
        if (CoreUtils.isEmpty(builder)) {
            return;
        }
        PendingIntent pendingIntent = PendingIntents.createClickIntent(context, msg);
        if (CoreUtils.isEmpty(pendingIntent)) {
            return;
        }
        // The small icon prefers a resource named st_push_small and falls back to st_push. The
        // large icon is decoded from st_push alone.
        builder.setContentTitle(msg.getTitle())
                .setContentText(msg.getText())
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setSmallIcon(getSmallIconId(context, true))
                .setOngoing(false)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), getSmallIconId(context, false)));

        Notification notification = builder.build();
        manager.notify(msg.getMsgId(), notification);
        // Reported with code "2" only after notify returns, so a failure while building or posting
        // leaves the message unreported.
        MessageTracker.report("2", msg);
    }

    /**
     * @param context 不能空 {@link Context}
     * @param msg     不能空 {@link Msg}
     */
    public static void dispatchNotice(Context context, Msg msg) {
        try {
            if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg)) {
                return;
            }
            // Messages whose type Msg.isTypeInvalid rejects are dropped before any forwarding or
            // display.
            if (Msg.isTypeInvalid(msg)) {
                return;
            }
            MsgExtra msgExtra = msg.getExtra();
            if (!CoreUtils.isEmpty(msgExtra) && msgExtra.isSilent()) {
                NoticeSender.sendSilentNotice(context, msg);
                return;
            }
            // Priority 2 messages other than type 7 go straight to showRemoteNotice. That method
            // does its own forwarding and push-switch check, so these messages skip the sendNotice
            // call below.
            if (2 == msg.getPriority() && 7 != msg.getType()) {
                showRemoteNotice(context, msg);
                return;
            }
            // Forwarding happens before the push-switch check, so the message is still handed to
            // NoticeSender when the switch is off and nothing is shown.
            NoticeSender.sendNotice(context, msg);
            if (!PushSettings.isPushSwitchOn(context)) {
                return;
            }
            LogUtils.e("sendSTNotice");
            if (2 != msg.getPriority()) {
                showNotice(context, msg);
            } else {
                // A priority 2, type 7 message posts the download notification in its initial 0%
                // state. It is reported here because showDownloadProgress does not report on its
                // own.
                if (7 == msg.getType()) {
                    showDownloadProgress(context, msg, 0, false);
                    MessageTracker.report("2", msg);
                } else {
                    showRemoteNotice(context, msg);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including those from showNotice and showDownloadProgress, is logged
            // and swallowed, so callers never see a failure.
            LogUtils.e(e);
        }
    }

    /**
     * @param context 不能空 {@link Context}
     * @param msg     不能空 {@link Msg}
     */
    public static void showRemoteNotice(Context context, Msg msg) {
        // Posts a notification whose content is the host app's st_push_notification layout, filled
        // in through resource-name lookups. The silent check and forwarding are repeated because
        // this public method can be called without dispatchNotice. Messages that are not priority
        // 2 fall back to showNotice.
        try {
            if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(msg)) {
                return;
            }
            MsgExtra msgExtra = msg.getExtra();
            if (!CoreUtils.isEmpty(msgExtra) && msgExtra.isSilent()) {
                NoticeSender.sendSilentNotice(context, msg);
                return;
            }
            NoticeSender.sendNotice(context, msg);
            if (!PushSettings.isPushSwitchOn(context)) {
                return;
            }
            if (2 != msg.getPriority()) {
                showNotice(context, msg);
                return;
            }
            PendingIntent pendingIntent = PendingIntents.createClickIntent(context, msg);
            if (CoreUtils.isEmpty(pendingIntent)) {
                return;
            }
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = NotificationBuilders.createBuilder(context, manager, true);
            if (CoreUtils.isEmpty(builder)) {
                return;
            }
            builder.setOngoing(false);
            builder.setPriority(Notification.PRIORITY_MAX);
            // The layout is resolved by name at runtime. If the host app lacks it, the id is 0 and
            // nothing is posted, although the message was already forwarded above.
            if (getResourceId(context, "st_push_notification", "layout") == 0) {
                return;
            }
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getResourceId(context, "st_push_notification", "layout"));
            remoteViews.setImageViewResource(getResourceId(context, "st_push_notification_icon", "id"), getSmallIconId(context, false));
            // The date view is filled, reformatted to HH:mm, only when CoreUtils.trimToEmpty
            // returns false for the message time.
            if (!CoreUtils.trimToEmpty(msg.getTime())) {
                remoteViews.setTextViewText(getResourceId(context, "st_push_notification_date", "id"), DateUtils.reformatDate(msg.getTime(), "HH:mm"));
            }
            remoteViews.setViewVisibility(getResourceId(context, "st_push_notification_style1", "id"), View.VISIBLE);
            remoteViews.setTextViewText(getResourceId(context, "st_push_notification_style1_title", "id"), msg.getTitle());
            remoteViews.setTextViewText(getResourceId(context, "st_push_notification_style1_content", "id"), msg.getText());
            // The click intent is attached to the layout's root view instead of through
            // setContentIntent, so a tap anywhere on the custom layout opens the message.
            remoteViews.setOnClickPendingIntent(getResourceId(context, "st_push_root_view", "id"), pendingIntent);
            builder.setSmallIcon(getSmallIconId(context, true));

            Notification notification = builder.build();
            // Assigned after build() so that the custom layout replaces whatever content view the
            // builder produced.
            notification.contentView = remoteViews;
            manager.notify(msg.getMsgId(), notification);
            MessageTracker.report("2", msg);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * Shared by every call to showDownloadProgress. The manager is fetched once, and a single
     * Notification object is reused for all download messages, with only its contentView swapped.
     */
    private static NotificationManager notificationManager = null;
    private static Notification downloadNotification = null;

    //--------------------------------------------------------------------------------------下载-------------------------------------------------------------------

    /**
     * @param context  不能空 {@link Context}
     * @param msg      不能空 {@link Msg}
     * @param progress 下进度
     * @param resume   是否为继续
     */
    public static void showDownloadProgress(Context context, Msg msg, int progress, boolean resume) {
        if (CoreUtils.isEmpty(notificationManager)) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Built only on first use. Later calls, even for other messages, keep this icon, priority
        // and group setting.
        if (CoreUtils.isEmpty(downloadNotification)) {
            NotificationCompat.Builder builder = NotificationBuilders.createBuilder(context, notificationManager, true);
            if (CoreUtils.isEmpty(builder)) {
                return;
            }
            builder.setOngoing(false);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setSmallIcon(R.drawable.st_push_notice_down_pause);
            // On API 24 and above the notification joins the group "group" as a non-summary
            // member.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setGroupSummary(false).setGroup("group");
            }
            downloadNotification = builder.build();
        }
        // A fresh RemoteViews is built on each call, so no labels or listeners carry over from the
        // previous state. A tap on the container always sends the start broadcast.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.st_push_appdownloader_notification_layout);
        remoteViews.setTextViewText(R.id.st_push_notice_appdownloader_desc, msg.getTitle());
        remoteViews.setImageViewResource(R.id.st_push_notice_appdownloader_icon, R.drawable.st_push_notice_down_start);
        downloadNotification.contentView = remoteViews;
        downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_container, PendingIntents.createStartIntent(context, msg));

        // resume picks the action button. True shows the pause icon with a continue label wired to
        // the start broadcast. False shows the start icon with a pause label wired to the pause
        // broadcast.
        if (resume) {
            downloadNotification.contentView.setImageViewResource(R.id.st_push_notice_appdownloader_icon, R.drawable.st_push_notice_down_pause);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "继续");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action, PendingIntents.createStartIntent(context, msg));
        } else {
            downloadNotification.contentView.setImageViewResource(R.id.st_push_notice_appdownloader_icon, R.drawable.st_push_notice_down_start);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "暂停");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action, PendingIntents.createPauseIntent(context, msg));
        }

        // Progress then overrides the button. At 100 or more, the bar is pinned at 100% and the
        // button becomes open, wired to the install broadcast. From 1 to 99, for example 42, the
        // text reads "42%", the bar is set to 42 and the resume choice is kept. At exactly 0, the
        // size text is cleared and the button is reset to download with the start broadcast.
        // Negative values match no branch.
        if (progress >= 100) {
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_download_size, "100%");
            downloadNotification.contentView.setProgressBar(R.id.st_push_notice_appdownloader_download_progress, 100, 100, false);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "打开");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action, PendingIntents.createInstallIntent(context, msg));
        } else if (progress < 100 && progress > 0) {
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_download_size, progress + "%");
            downloadNotification.contentView.setProgressBar(R.id.st_push_notice_appdownloader_download_progress, 100, progress, false);
        } else if (progress == 0) {
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_download_size, "");
            downloadNotification.contentView.setProgressBar(R.id.st_push_notice_appdownloader_download_progress, 100, 0, false);
            downloadNotification.contentView.setTextViewText(R.id.st_push_notice_appdownloader_action, "下载");
            downloadNotification.contentView.setOnClickPendingIntent(R.id.st_push_notice_appdownloader_action, PendingIntents.createStartIntent(context, msg));
        }

        // Posted under the message id, so repeated calls for one message update the same entry.
        notificationManager.notify(msg.getMsgId(), downloadNotification);
        LogUtils.e("sendDownloadProgressNotice");
    }

    /**
     * @param context {@link Context}
     * @param msgId   msg Id
     */
    public static void cancelNotice(Context context, int msgId) {
        // Removes whatever notification was posted under msgId by any of the show methods.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(msgId);
    }



    /**
     * Reaches the status bar service by its string name and calls its collapse method by
     * reflection: "collapse" on API 16 and below, "collapsePanels" above. A missing method or an
     * exception from the call is logged and ignored. The lint suppression is there because
     * "statusbar" is not one of the Context service constants.
     */
    @SuppressLint("WrongConstant")
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            if (CoreUtils.isEmpty(statusBarService)) {
                return;
            }
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            if (CoreUtils.isEmpty(collapse)) {
                return;
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Looks the name up in the host app's own package. It returns 0 when the resource is missing
     * or the lookup throws, and callers treat 0 as not found.
     */
    private static int getResourceId(Context context, String name, String type) {
        int resourceId = 0;
        try {
            resourceId = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable ignored) {
        }
        return resourceId;
    }

    /**
     * With preferSmall, it searches drawable and then mipmap for st_push_small. If neither is
     * found, or preferSmall is false, it searches drawable and then mipmap for st_push, and
     * returns 0 when nothing matches. For example, an app that ships only mipmap/st_push gets that
     * id for both the small and large icon.
     */
    private static int getSmallIconId(Context context, boolean preferSmall) {
        int resourceId = 0;
        if (preferSmall) {
            try {
                resourceId = context.getResources().getIdentifier("st_push_small", "drawable", context.getPackageName());
                if (0 == resourceId) {
                    resourceId = context.getResources().getIdentifier("st_push_small", "mipmap", context.getPackageName());
                }
            } catch (Throwable ignored) {
            }
            if (0 != resourceId) {
                return resourceId;
            }
        }
        try {
            resourceId = context.getResources().getIdentifier("st_push", "drawable", context.getPackageName());
            if (0 == resourceId) {
                resourceId = context.getResources().getIdentifier("st_push", "mipmap", context.getPackageName());
            }
        } catch (Throwable ignored) {
        }
        return resourceId;
    }

    /**
     * Both divisions round up to two decimals. For example, 3,145,728 bytes gives "3.0MB". Exactly
     * 1,048,576 gives 1.0, which is not above 1, so the result becomes "1024.0KB". 1,500 bytes
     * gives 1.4648…, which rounds up to "1.47KB".
     */
    public static String formatSize(long size) {
        BigDecimal length = new BigDecimal(size);
        BigDecimal mb = new BigDecimal(1024 * 1024);
        float downMb = length.divide(mb, 2, BigDecimal.ROUND_UP).floatValue();
        if (downMb > 1) {
            return downMb + "MB";
        } else {
            BigDecimal kb = new BigDecimal(1024);
            float downKb = length.divide(kb, 2, BigDecimal.ROUND_UP).floatValue();
            return downKb + "KB";
        }

    }

    /**
     * Collapses the status bar and cancels the tapped notification before acting, so every type,
     * including unknown ones, at least dismisses it.
     */
    public static void handleClick(Context context, Msg msg) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (CoreUtils.isEmpty(msg)) {
            return;
        }
        NoticeNotifier.collapseStatusBar(context.getApplicationContext());
        NoticeNotifier.cancelNotice(context, msg.getMsgId());
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (CoreUtils.isEmpty(msg)) {
            return;
        }
        // Type 1 brings the app up only if it is in the background. Type 2 opens the content in
        // STPushH5Activity. Types 3, 5 and 6 start a browsable intent parsed from the content.
        // Type 4 resolves the content as an action.
        switch (msg.getType()) {
            case 1:
                NoticeNotifier.checkForeground(context);
                break;
            case 2:
                NoticeNotifier.startH5Activity(context, msg.content());
                break;
            case 3:
                NoticeNotifier.startUriIntent(context, msg.content());
                break;
            case 4:
                NoticeNotifier.startActivityByAction(context, msg.content());
                break;
            case 5:
                NoticeNotifier.startUriActivity(context, msg.content());
                break;
            case 6:
                NoticeNotifier.startUriIntent(context, msg.content());
                break;
            default:
                break;
        }
    }


    private static void startActivityByAction(Context context, String action) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (CoreUtils.trimToEmptyNull(action)) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(action, null), 0);
            if (CoreUtils.isEmpty(activities)) {
                LogUtils.e("action is illegal , can't find aim activity");
                return;
            }
            ResolveInfo info = null;
            // first activity for this action that belongs to our own package
            for (ResolveInfo resolveInfo : activities) {
                if (!CoreUtils.isEmpty(resolveInfo) && !CoreUtils.isEmpty(resolveInfo.activityInfo)
                        && StringUtils2.equals(context.getPackageName(), resolveInfo.activityInfo.packageName)) {
                    info = resolveInfo;
                    break;
                }
            }
            if (CoreUtils.isEmpty(info) || CoreUtils.isEmpty(info.activityInfo)) {
                LogUtils.e("action is illegal , can't find aim activity");
                return;
            }
            LogUtils.e("find aim activity =" + info.activityInfo.name);
            Intent intent = new Intent();
            // The explicit class name in this app's package means that an action also claimed by
            // other apps still opens only our activity.
            intent.setClassName(context.getPackageName(), info.activityInfo.name);
            intent.setAction(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }


    private static void startUriIntent(Context context, String uri) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (CoreUtils.trimToEmptyNull(uri)) {
            return;
        }
        // A malformed URI, or having no activity to handle it, throws and is logged here.
        try {
            Intent intent = parseBrowsableUri(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    private static Intent parseBrowsableUri(String uri) throws java.net.URISyntaxException {
        // URI_INTENT_SCHEME lets the string set a component, a selector and flags. The steps below
        // narrow the result back to an implicit, browsable launch.
        Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        // The BROWSABLE category limits matches to activities that accept links from a browser.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // Clearing the component and selector stops the string from naming a specific class to
        // start.
        intent.setComponent(null);
        intent.setSelector(null);
        // The URI-permission grant flags are masked off so the launched activity gets no access to
        // this app's content URIs.
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        return intent;
    }


    private static void startH5Activity(Context context, String url) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (CoreUtils.trimToEmptyNull(url)) {
            return;
        }
        try {
            // The URL reaches the H5 page through the "open_url" extra. NEW_TASK lets the start
            // work from a non-Activity context.
            Intent intent = new Intent(context, STPushH5Activity.class);
            intent.putExtra("open_url", url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * Does the same as startUriIntent; handleClick uses it for type 5.
     */
    private static void startUriActivity(Context context, String uri) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (CoreUtils.trimToEmptyNull(uri)) {
            return;
        }
        try {
            Intent intent = parseBrowsableUri(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    private static void checkForeground(final Context context) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        // The foreground state arrives through a callback, which is why context is final. If the
        // app is already in front, the tap only dismisses the notification.
        AppLauncher.checkAppForeground(context, new AppLauncher.ForegroundCallback() {
            @Override
            public void onResult(boolean isForeground) {
                LogUtils.e("app isForeground =" + isForeground);
                if (isForeground) {
                    return;
                }
                launchApp(context);
            }
        });
    }

    private static void launchApp(Context context) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        try {
            // getLaunchIntentForPackage returns null when the app has no launcher activity. The
            // exception from addFlags is then caught and logged.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }


}
