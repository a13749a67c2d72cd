package com.pelraria.busniess.welcome.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.my.sdk.stpush.PushTestHost;
import com.my.sdk.stpush.common.inner.PushCore;
import com.pelraria.AppProcess;
import com.pelraria.BaseApplicationLike;
import com.pelraria.busniess.handsgo.activity.EditSexActivity;
import com.pelraria.busniess.handsgo.activity.MainActivity;
import com.pelraria.busniess.polling.BasePoller;
import com.pelraria.busniess.polling.ConfigPoller;
import com.pelraria.busniess.welcome.WelcomeActivity;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.ActivityLifecycleMonitor;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.common.prefs.SpHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import standin.CoreRoutes;
import standin.LoginRoutes;
import standin.ShareInstallRoutes;
import standin.StandInServer;

/**
 * Each test restarts the app process, and tearDown ends it and detaches the observer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final List<AppEvent> events = new ArrayList<>();
    /**
     * Records every notification, assuming each argument is an AppEvent.
     */
    private final Observer observer = (o, arg) -> events.add((AppEvent) arg);

    private static boolean firstOpenStored(Context context) {
        return context.getSharedPreferences("pig", Context.MODE_PRIVATE).contains("is_app_first_open");
    }

    /** The consent that an earlier run stored. */
    static void consentStored() {
        RuntimeEnvironment.getApplication().getSharedPreferences("pig", Context.MODE_PRIVATE).edit()
                .putBoolean("key_show_bdd_privacy_policy", false).commit();
    }

    private void listen() {
        AppChangeNotifier.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() throws Exception {
        AppProcess.end();
        // The notifier is a singleton. Left attached, this observer would keep receiving events
        // from later tests.
        AppChangeNotifier.getInstance().deleteObserver(observer);
    }

    @Test
    public void firstStartRunsOnlyThePreConsentPartUntilInitSDKApp() throws Exception {
        Application app = AppProcess.restart();
        assertTrue(AppContext.getApplication() == app);
        assertFalse(firstOpenStored(app));

        // Before initSDKApp, only the pre-consent start runs. This call stores the first-open flag
        // and initialises Fresco.
        BaseApplicationLike.initSDKApp();
        assertTrue(firstOpenStored(app));
        // The default is true, so reading false proves the value was written.
        assertFalse(SpHelper.getBoolean("is_app_first_open", true));
        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void startWithConsentRunsTheSdkInitRegistersPushAndLoadsShareInstallConfig() throws Exception {
        // Clears earlier requests, so get(0) below is from this start.
        ShareInstallRoutes.reset();
        final PushTestHost push = new PushTestHost();
        consentStored();
        final Application app = AppProcess.restart();

        assertTrue(firstOpenStored(app));
        // Up to 1000 × 30 ms, about 30 s, for both the push client id and the config request. Each
        // round also lets the push services run.
        for (int i = 0; i < 1000 && (PushCore.getInstance().getClientId(app).isEmpty()
                || ShareInstallRoutes.received("/si/config").isEmpty()); i++) {
            push.runServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertTrue(PushCore.getInstance().getClientId(app).startsWith("cid"));
        assertEquals("mmwq-share-install", ShareInstallRoutes.received("/si/config").get(0).get("appkey"));
    }

    @Test
    public void configPollingAppliesTheAnswerAndPollsOnForegroundOnlyWhenDue() throws Exception {
        StandInServer.start();
        // The interval is sent as the string "600" and read back as the long 600.
        LoginRoutes.setPollingConfig(new JSONObject().put("polling_interval", "600")
                .put("popup_count_down", new JSONObject().put("onoff", true)));
        consentStored();
        // The poll counter is shared across tests, so counts are taken relative to this baseline.
        int polls = LoginRoutes.POLLS.get();
        AppProcess.restart();
        // A stored interval shows that the answer has been applied.
        for (int i = 0; i < 1000 && SpHelper.getLong2("queue_request_interval", 0) == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(polls + 1, LoginRoutes.POLLS.get());
        assertEquals(600, SpHelper.getLong2("queue_request_interval", 0));
        assertTrue(SpHelper.getBoolean2("popup_count_down", false));

        // Stopping and restarting the screen is a return to the foreground. Within the interval
        // this must not poll.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.stop();
        screen.restart();
        Thread.sleep(200);
        assertEquals(polls + 1, LoginRoutes.POLLS.get());

        // A whole interval passes since the last reply: the next return to the foreground polls at once.
        Field replied = BasePoller.class.getDeclaredField("lastResponseTime");
        replied.setAccessible(true);
        // Moves the last reply back by 600 × 1000 = 600 000 ms, the 600 interval expressed in
        // milliseconds.
        replied.setLong(ConfigPoller.getInstance(), replied.getLong(ConfigPoller.getInstance()) - 600 * 1000L);
        screen.stop();
        screen.restart();
        // Waits up to 500 × 20 ms for the second poll.
        for (int i = 0; i < 500 && LoginRoutes.POLLS.get() == polls + 1; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(polls + 2, LoginRoutes.POLLS.get());
    }

    @Test
    public void foregroundAndBackgroundEdgesDispatchEvent4AndTheForegroundChecksForUpdates() throws Exception {
        consentStored();
        AppProcess.restart();
        listen();
        // Two screens are started and then both stopped. Only the first start and the last stop
        // are edges of the app's foreground.
        ActivityController<EditSexActivity> screen = Robolectric.buildActivity(EditSexActivity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        screen.stop();
        second.stop();
        List<Object> edges = new ArrayList<>();
        boolean checked = false;
        // Waits up to 10 s for an event of type 54, scanning a copy so events added meanwhile do
        // not break the loop.
        for (int i = 0; i < 500 && !checked; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            for (AppEvent event : new ArrayList<>(events)) {
                checked |= event.getType() == 54;
            }
        }
        for (AppEvent event : events) {
            if (event.getType() == 4) {
                edges.add(event.getData());
            }
        }
        // Exactly one true then one false, even though two screens came and went.
        assertEquals(Arrays.<Object>asList(true, false), edges);
        assertTrue(checked);
        assertFalse(ActivityLifecycleMonitor.isForeground());
    }

    @Test
    public void noUpdateCheckOnTheForegroundWhileTheLauncherScreenIsOnTop() throws Exception {
        consentStored();
        Application app = AppProcess.restart();
        // The token is registered, so the welcome screen's login check is accepted.
        CoreRoutes.addAccount("token-launch", "m-launch", "launch");
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        AccountInfo info = new AccountInfo(Collections.singletonMap(1, phone), true, 1);
        info.setLoginToken("token-launch");
        info.setOnLine(true);
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);
        listen();
        // The launcher screen comes to the foreground and stays on top until its login reply is in.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = null;
        for (int i = 0; i < 500 && main == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            main = shadowOf(welcome).getNextStartedActivity();
        }
        // A further 300 ms lets late events arrive before the event list is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        List<Integer> types = new ArrayList<>();
        for (AppEvent event : events) {
            types.add(event.getType());
        }
        assertTrue(types.contains(4));
        // Type 4 is dispatched, but type 54 must not be while the welcome screen is on top.
        assertFalse(types.contains(54));
    }

    @Test
    public void connectivityBroadcastBecomesEvent1() throws Exception {
        consentStored();
        Application app = AppProcess.restart();
        listen();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        AppEvent network = null;
        for (AppEvent event : events) {
            // Keeps the last type-1 event. If none arrived, the next line fails with
            // NullPointerException.
            network = event.getType() == 1 ? event : network;
        }
        assertEquals(Boolean.class, network.getData().getClass());
    }
}
