package com.my.sdk.stpush.business.notice;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.my.sdk.core_framework.utils.CoreUtils;

/**
 * Notification builders on a channel (Android 8 and later): "st_push" when no id is given, or
 * "st_push_silent" for the silent one.
 */
@TargetApi(26)
final class ChannelBuilders {

    private ChannelBuilders() {
    }

    static NotificationCompat.Builder create(Context context, NotificationManager manager, String channelId) {
        // The id is also used as the channel name that the user sees.
        String id = CoreUtils.trimToEmptyNull(channelId) ? "st_push" : channelId;
        // Creating a channel that already exists keeps its first importance and sound. A reused id
        // therefore keeps its original settings.
        manager.createNotificationChannel(new NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH));
        // Tapping the notification removes it.
        return new NotificationCompat.Builder(context, id).setAutoCancel(true);
    }

    static NotificationCompat.Builder createSilent(Context context, NotificationManager manager, String channelId) {
        String id = CoreUtils.trimToEmptyNull(channelId) ? "st_push_silent" : channelId;
        NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_LOW);
        // These are switched off before the channel is created, because a created channel keeps
        // them.
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.enableLights(false);
        manager.createNotificationChannel(channel);
        return new NotificationCompat.Builder(context, id).setAutoCancel(true);
    }
}
