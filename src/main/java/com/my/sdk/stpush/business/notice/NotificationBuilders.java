/*
 * Creates NotificationCompat builders that either keep the default alerts or have sound, vibration
 * and lights cleared. createBuilder picks the path from the silent flag. Below API 26, or when the
 * support library lacks the channel-aware constructor, a plain builder is made here. Otherwise
 * ChannelBuilders makes one for the channel id, and any exception from it falls back to the plain
 * builder. Both paths return null when the context or manager is empty.
 */
package com.my.sdk.stpush.business.notice;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.core_framework.log.LogUtils;

import java.lang.reflect.Constructor;

public final class NotificationBuilders {

    /**
     * The short overloads pass an empty channel id on to ChannelBuilders.
     */
    public static NotificationCompat.Builder createBuilder(Context context, NotificationManager manager) {
        return createBuilder(context, manager, "", false);
    }

    public static NotificationCompat.Builder createBuilder(Context context, NotificationManager manager, boolean silent) {
        return createBuilder(context, manager, "", silent);
    }

    public static NotificationCompat.Builder createBuilder(Context context, NotificationManager manager, String channelId, boolean silent) {
        if (silent) {
            return createSilentBuilder(context, manager, channelId);
        } else {
            return createCompatBuilder(context, manager, channelId);
        }
    }

    private static NotificationCompat.Builder createCompatBuilder(Context context, NotificationManager manager, String channelId) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(manager)) {
            return null;
        }
        // Channels do not exist before API 26, so the one-argument constructor is enough there.
        if (Build.VERSION.SDK_INT < 26) {
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        }
        // Even on API 26 and above, a support library without the (Context, String) constructor
        // forces the plain builder.
        if (!isCompatAvailable()) {
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);
        } else {
            try {
                return ChannelBuilders.create(context, manager, channelId);
            } catch (Throwable e) {
                LogUtils.e(e);
                return new NotificationCompat.Builder(context)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);
            }
        }
    }

    private static NotificationCompat.Builder createSilentBuilder(Context context, NotificationManager manager, String channelId) {
        if (CoreUtils.isEmpty(context) || CoreUtils.isEmpty(manager)) {
            return null;
        }
        if (Build.VERSION.SDK_INT < 26) {
            // The null vibration is overridden at once by the single-zero pattern. Sound is
            // cleared, lights are zeroed, and the defaults are set to 8 instead of DEFAULT_ALL.
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setDefaults(8);
        }
        if (!isCompatAvailable()) {
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setDefaults(8);
        } else {
            try {
                return ChannelBuilders.createSilent(context, manager, channelId);
            } catch (Throwable e) {
                LogUtils.e(e);
                return new NotificationCompat.Builder(context)
                        .setAutoCancel(true)
                        .setVibrate(null)
                        .setVibrate(new long[]{0})
                        .setSound(null)
                        .setLights(0, 0, 0)
                        .setDefaults(8);
            }

        }
    }


    /**
     * Probes by reflection for NotificationCompat.Builder's (Context, String) constructor. Any
     * exception, such as a missing class or constructor, yields false.
     */
    public static boolean isCompatAvailable() {
        final String className = "android.support.v4.app.NotificationCompat$Builder";
        try {
            Class<?> cls = Class.forName(className);
            Constructor<?> constructor = cls.getConstructor(new Class[]{Context.class, String.class});
            return !CoreUtils.isEmpty(constructor);
        } catch (Exception ignored) {
            return false;
        }
    }

}
