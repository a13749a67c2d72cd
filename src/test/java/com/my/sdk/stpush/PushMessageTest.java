package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.hms.push.HmsMessageService;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.my.sdk.stpush.support.HWPushService;
import com.my.sdk.stpush.support.MZPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /** A message as the push server sends it through a vendor channel. */
    static String message(int id, String extra) {
        return "{\"i\":\"" + id + "\",\"t\":\"Title " + id + "\",\"d\":\"Text " + id + "\",\"n\":\"1\"" + extra + "}";
    }

    static void deliverHuawei(String json) {
        Intent intent = new Intent().putExtra(HmsMessageService.EXTRA_MESSAGE, json);
        Robolectric.buildService(HWPushService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void vendorMessagesBecomeNotificationsInEachStyleAndASilentOneOnlyReachesTheApp() throws Exception {
        final PushTestHost host = new PushTestHost();
        host.start();

        deliverHuawei(message(501, ",\"at\":\"1\""));
        new MZPushReceiver().onReceive(host.app(), new Intent()
                .putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, message(502, ",\"at\":\"1\",\"th\":\"2\",\"tm\":\"1700000000000\"")));
        deliverHuawei(message(503, ",\"at\":\"7\",\"th\":\"2\""));
        deliverHuawei(message(504, ",\"at\":\"1\",\"s\":\"1\""));
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PushTestHost.AppService.RECEIVED.contains("arrived:504");
            }
        });

        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE));
        Notification plain = notifications.getNotification(501);
        assertEquals("Title 501", shadowOf(plain).getContentTitle());
        assertEquals(R.layout.st_push_notification, notifications.getNotification(502).contentView.getLayoutId());
        Notification download = notifications.getNotification(503);
        assertEquals(R.layout.st_push_appdownloader_notification_layout, download.contentView.getLayoutId());
        assertNull(notifications.getNotification(504));
        assertTrue(PushTestHost.AppService.RECEIVED.contains("arrived:501"));
    }
}
