package com.sh.sdk.shareinstall.business.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public final class NotificationBuilderFactory {
    public static NotificationCompat.Builder create(Context context, NotificationManager manager) {
        if (context == null) {
            return null;
        }
        String channelId = "share_install";
        // Channels exist only from Android O. Creating an existing channel again does not
        // duplicate it, so this runs on every call. Null comes back only for a null context.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, "ShareInstall",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, channelId);
    }
}
