/*
 * Builds a NotificationCompat.Builder for the push notifier. On Android O or later, when the
 * support library offers the channel-id constructor, it registers a notification channel first.
 * Below O, when that constructor is missing, or when any step of channel setup throws, it falls
 * back to the builder without a channel, so callers get null only for an empty context or manager.
 * The channel id and name come from PushConfig2 through two private helpers.
 */
package com.cyralin.components.push.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.my.sdk.stpush.support.utils.Utils;
import com.cyralin.components.push.launch.ChannelIdProvider;
import com.cyralin.components.push.config.PushConfig2;

import java.lang.reflect.Constructor;

public final class NotificationBuilder {

    public static NotificationCompat.Builder createBuilder(Context context,
                                                           NotificationManager manager,
                                                           PushConfig2 config) {

        // An empty context or manager gives null; PushNotifier checks for that and then posts
        // nothing.
        if (Utils.isEmpty(context) || Utils.isEmpty(manager)) return null;

        NotificationCompat.Builder builder;

        // Channels exist only from API 26 (O), and older platforms ignore them, so the plain
        // builder is enough there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
            return builder;
        }
        // This is checked separately because a support library without the (Context, String)
        // constructor used further down cannot attach a channel.
        if (!isChannelSupported()) {
            builder = new NotificationCompat.Builder(context);
            return builder;
        }

        try {
            // The channel id comes from the push token when set, otherwise from the package-based
            // id; the channel name is always the default name.
            String channelid = channelId(context, config);
            String channelname = channelName(config);
            // On O and later the channel importance, not the builder's priority, decides how the
            // notification alerts.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelid, channelname, importance);
            //进行必要的配置
            notificationChannel.setDescription(config.getPushAlias());

            //配置通知灯的默认颜色
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN); //设置绿灯指示
            //绕过免打扰模式
            notificationChannel.setBypassDnd(true);
            notificationChannel.canBypassDnd();
            //显示圆点角标
            notificationChannel.setShowBadge(true);
            // VISIBILITY_SECRET hides the notification on the secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //初始化振动,
            notificationChannel.enableVibration(true);
            // A null sound leaves the channel silent. Once a channel exists, the system keeps its
            // sound, vibration and importance, so later changes here only reach new channel ids or
            // fresh installs.
            notificationChannel.setSound(null, null);

            // Android reads the pattern as alternating off and on durations in milliseconds,
            // starting with a 100 ms delay; the nine entries total 2800 ms.
            long[] va = new long[9];
            va[0] = 100;
            va[1] = 200;
            va[2] = 300;
            va[3] = 400;
            va[4] = 500;
            va[5] = 400;
            va[6] = 300;
            va[7] = 200;
            va[8] = 400;

            notificationChannel.setVibrationPattern(va);
            //创建一个渠道，如果存在则刷新
            manager.createNotificationChannel(notificationChannel);
            // channelId is computed again here and must return the same id as the channel just
            // created, or the notification would point at a channel that does not exist.
            builder = new NotificationCompat.Builder(context, channelId(context, config));
        } catch (Throwable throwable) {
            // Any Throwable during channel setup, such as a null config reaching getPushAlias,
            // drops back to a builder without a channel.
            builder = new NotificationCompat.Builder(context);
        }
        return builder;

    }


    /**
     * Uses the config's push token as the channel id. When the config is empty or
     * Utils.trimToEmptyNull flags the token, the id comes from ChannelIdProvider for the app's
     * package name.
     */
    private static String channelId(Context context, PushConfig2 config) {
        if (Utils.isEmpty(config) || Utils.trimToEmptyNull(config.getPushToken())) {

            return ChannelIdProvider.getChannelId(context.getPackageName());
        }
        return config.getPushToken();

    }

    private static String channelName(PushConfig2 config) {
        if (Utils.isEmpty(config) || Utils.trimToEmptyNull(config.getPushSecret())) {
            return "通知消息";
        }
        return "通知消息";
    }

    /**
     * 支持库的 NotificationCompat.Builder 是否提供带通道 id 的构造方法
     *
     * @return true will be supported
     */
    public static boolean isChannelSupported() {
        boolean supported = false;
        try {
            // The constructor is looked up by reflection so this code still loads against support
            // libraries that lack it. getConstructor then throws, the exception is swallowed, and
            // false is returned.
            Constructor constructor = Class.forName("android.support.v4.app.NotificationCompat$Builder")
                    .getConstructor(Context.class, String.class);
            supported = !Utils.isEmpty(constructor);
        } catch (Exception e) {
        }
        return supported;
    }


}
