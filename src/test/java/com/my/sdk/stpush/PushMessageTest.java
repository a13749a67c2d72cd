package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.push.HmsMessageService;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.my.sdk.stpush.business.STPushReceiver;
import com.my.sdk.stpush.business.notice.NoticeNotifier;
import com.my.sdk.stpush.business.notice.PendingIntents;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.util.JsonParser;
import com.my.sdk.stpush.support.HWPushService;
import com.my.sdk.stpush.support.MZPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.concurrent.Callable;

import standin.PushRoutes;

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
        assertEquals(1, Collections.frequency(PushTestHost.AppService.RECEIVED, "arrived:502"));
    }

    @Test
    public void theDownloadNotificationDownloadsTheFileAndThenOffersToInstallIt() throws Exception {
        final PushTestHost host = new PushTestHost();
        host.start();
        final Msg msg = JsonParser.parseMsg(101, message(505, ",\"at\":\"7\",\"th\":\"2\",\"au\":\"https://127.0.0.1:18443/push/download/app.apk\""));
        NoticeNotifier.showDownloadProgress(host.app(), msg, 0, false);

        host.app().sendBroadcast(shadowOf(PendingIntents.createStartIntent(host.app(), msg)).getSavedIntent());
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = notificationView(host, 505);
                return "打开".equals(((TextView) view.findViewById(R.id.st_push_notice_appdownloader_action)).getText().toString());
            }
        });
        assertEquals(PushRoutes.APP_PACKAGE_SIZE, STPushReceiver.downloadFile(host.app(), msg).length());

        host.app().sendBroadcast(shadowOf(PendingIntents.createInstallIntent(host.app(), msg)).getSavedIntent());
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent install = shadowOf(host.app()).getNextStartedActivity();
                return install != null && "application/vnd.android.package-archive".equals(install.getType());
            }
        });
    }

    @Test
    public void aDownloadTheServerAnswersWithAnErrorIsOfferedAgainAndNotKeptAsThePackage() throws Exception {
        final PushTestHost host = new PushTestHost();
        host.start();
        final Msg msg = JsonParser.parseMsg(101, message(506, ",\"at\":\"7\",\"th\":\"2\",\"au\":\"https://127.0.0.1:18443/no/such/app.apk\""));
        final NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);

        // No notification yet, so the first one shown is the download's outcome.
        host.app().sendBroadcast(shadowOf(PendingIntents.createStartIntent(host.app(), msg)).getSavedIntent());
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getNotification(506) != null;
            }
        });
        View view = notificationView(host, 506);
        assertEquals("下载", ((TextView) view.findViewById(R.id.st_push_notice_appdownloader_action)).getText().toString());
        assertFalse(STPushReceiver.downloadFile(host.app(), msg).exists());
    }

    static View notificationView(PushTestHost host, int id) {
        NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id).contentView.apply(host.app(), new FrameLayout(host.app()));
    }
}
