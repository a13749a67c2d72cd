package com.sh.sdk.shareinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.nativeh5.util.PushUrlHolder;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.common.view.activity.ShareInstallWakeUpActivity;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ShareInstallRoutes;

@RunWith(RobolectricTestRunner.class)
public class ShareInstallTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkProcess.start();
        app = RuntimeEnvironment.getApplication();
        ShareInstallRoutes.share("mmwq://open?id=7", "wechat",
                new JSONObject().put("invite_code", "A7").put("inviteParams", "act-7").put("url", "https://h5.example/7"));
    }

    @Test
    public void initReportsTheInstallOnceThenTimedAndOnline() throws Exception {
        ShareInstall.getInstance().init(app.getApplicationContext());
        Map<String, String> install = SdkProcess.await("/si/report/install", 1).get(0);
        assertEquals("mmwq-share-install", install.get("appkey"));
        assertEquals("wechat", install.get("channel"));
        SdkProcess.await("/si/report/timed", 1);
        // The online and active reports are awaited only after an activity has been brought up.
        Robolectric.buildActivity(Activity.class).setup();
        SdkProcess.await("/si/report/online", 1);
        SdkProcess.await("/si/report/active", 1);

        // Stored data survives, so this init is a reinstall. The install route stays at one
        // request and isFirstInstall turns false.
        SdkProcess.restart();
        ShareInstall.getInstance().init(app.getApplicationContext());
        SdkProcess.await("/si/report/reinstall", 1);
        assertEquals(1, ShareInstallRoutes.received("/si/report/install").size());
        assertFalse(ShareInstall.getInstance().isFirstInstall());
    }

    @Test
    public void wakeUpLinkOpensTheWakeUpActivityWhichStoresItsParametersAndStartsTheLauncher() throws Exception {
        ShareInstall.getInstance().init(app.getApplicationContext());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mmwq://open?id=7")).addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest must route a browsable VIEW of this link to the wake-up activity.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(ShareInstallWakeUpActivity.class.getName(), target.activityInfo.name);
        Robolectric.buildActivity(ShareInstallWakeUpActivity.class, link).setup();
        String url = null;
        // Polls for up to about 10 s, idling the main looper each round so the activity's posted
        // work can run.
        for (int i = 0; i < 200 && (url = PushUrlHolder.popPushUrl()) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals("https://h5.example/7", url);
        assertEquals("act-7", SpHelper.getString2("share_install_2v2_actid", null));
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(launcher.getBooleanExtra("isShare", false));
    }

    @Test
    public void installParamsRegisterOnceFirstInstallDotAndMac() throws Exception {
        ShareInstall sdk = ShareInstall.getInstance();
        sdk.init(app.getApplicationContext());
        assertTrue(sdk.isFirstInstall());
        // Both listeners share this queue. add on a full ArrayBlockingQueue throws, so no more
        // than 4 results may sit unpolled.
        final BlockingQueue<String> result = new ArrayBlockingQueue<>(4);
        sdk.getInstallParams(new AppGetInstallListener() {
            @Override
            public void onGetInstallFinish(String installDataJsonStr) {
                result.add(installDataJsonStr);
            }
        });
        assertEquals("A7", new JSONObject(result.poll(10, TimeUnit.SECONDS)).getString("invite_code"));

        OnReportRegisterListener registered = new OnReportRegisterListener() {
            @Override
            public void onSuccess() {
                result.add("registered");
            }

            @Override
            public void onError() {
                result.add("error");
            }
        };
        sdk.reportRegister(registered);
        assertEquals("registered", result.poll(10, TimeUnit.SECONDS));
        sdk.reportRegister(registered);
        assertEquals("registered", result.poll(10, TimeUnit.SECONDS));
        assertEquals(1, ShareInstallRoutes.received("/si/report/register").size());

        // Mac is enabled before the dot, and the params report is expected to carry a mac key. The
        // "reg-1" argument comes back as role_level.
        sdk.setMacEnable(true);
        assertTrue(sdk.dotActivity("bundle", "info", "source", "type", "scheme", "reg-1", "data"));
        Robolectric.buildActivity(Activity.class).setup();
        Map<String, String> params = SdkProcess.await("/si/report/params", 1).get(0);
        assertEquals("reg-1", params.get("role_level"));
        assertTrue(params.containsKey("mac"));
    }

    @Test
    public void notificationClickOpensItsUrlAndIsReported() throws Exception {
        // The task is queued before init so that the SDK's first fetch finds it. taskid and
        // push_time must come back unchanged in the click report.
        ShareInstallRoutes.addTask(new JSONObject().put("title", "New lesson").put("content", "Tap to open")
                .put("open_mode", "1").put("open_url", "https://h5.example/lesson").put("push_time", "1700")
                .put("general_taskid", "g1").put("taskid", "t1").put("touch_type", "tt"));
        ShareInstall.getInstance().init(app.getApplicationContext());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to about 10 s without idling the looper. If nothing is posted, get(0) below
        // throws.
        for (int i = 0; i < 200 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New lesson", shadowOf(notification).getContentTitle());

        notification.contentIntent.send();
        // The click's work is posted to the main thread, so the looper is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("https://h5.example/lesson"), opened.getData());
        Map<String, String> click = SdkProcess.await("/si/report/click", 1).get(0);
        assertEquals("t1", click.get("taskid"));
        assertEquals("1700", click.get("push_time"));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
