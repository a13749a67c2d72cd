package com.my.sdk.stpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.business.STPushH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PushClickTest {

    private PushTestHost host;

    /** Posts a message of the type, taps its notification and returns the screen that opened. */
    private Intent tap(final int id, int type, String content) throws Exception {
        // The at field picks the notification type and au carries its content. The fragment starts
        // with a comma because message() splices it inside the JSON object.
        PushMessageTest.deliverHuawei(PushMessageTest.message(id, ",\"at\":\"" + type + "\",\"au\":\"" + content + "\""));
        final NotificationManager manager = (NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery runs through the started services, so wait until the notification with this id
        // is posted.
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(manager).getNotification(id) != null;
            }
        });
        // The notification's content intent is what a tap would send. Here it is run through
        // STPushActivity directly.
        Intent tapped = shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent();
        Robolectric.buildActivity(STPushActivity.class, tapped).create();
        final List<Intent> opened = new ArrayList<Intent>();
        // Started activities are collected as they appear. The wait ends only once a screen has
        // opened and the app's service has recorded the click for this id.
        host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(host.app()).getNextStartedActivity();
                if (next != null) {
                    opened.add(next);
                }
                return !opened.isEmpty() && PushTestHost.AppService.RECEIVED.contains("clicked:" + id);
            }
        });
        // A tapped notification is no longer shown.
        assertEquals(null, shadowOf(manager).getNotification(id));
        return opened.get(0);
    }

    @Test
    public void tappingANotificationOpensWhatItsTypeSaysAndRunsTheAppsClickCallback() throws Exception {
        host = new PushTestHost();
        host.start();
        // The app's process is reported as cached, that is in the background, for every tap below.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                host.app().getPackageName(), android.os.Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) host.app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));

        // Type 1 with empty content opens the welcome screen. Type 2 opens the H5 screen with the
        // URL in open_url. Type 3 opens a browsable view of the URI. Type 4 opens whatever handles
        // the given action.
        assertEquals("com.pelraria.busniess.welcome.WelcomeActivity", tap(601, 1, "").getComponent().getClassName());
        Intent h5 = tap(602, 2, "https://127.0.0.1:18443/h5/page");
        assertEquals(STPushH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://127.0.0.1:18443/h5/page", h5.getStringExtra("open_url"));
        // Builds the H5 screen from the intent it was sent, so a failure in its setup fails this
        // test.
        Robolectric.buildActivity(STPushH5Activity.class, h5).setup();
        Intent uri = tap(603, 3, "mmwq://course/7");
        assertEquals("mmwq://course/7", uri.getDataString());
        assertTrue(uri.hasCategory(Intent.CATEGORY_BROWSABLE));
        // by an action that the manifest declares: the launcher's
        assertEquals(new ComponentName(host.app(), "com.pelraria.busniess.welcome.WelcomeActivity"), tap(604, 4, Intent.ACTION_MAIN).getComponent());
    }
}
