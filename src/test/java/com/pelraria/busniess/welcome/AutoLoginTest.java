package com.pelraria.busniess.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelraria.AppProcess;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import standin.CoreRoutes;

/**
 * Each launch starts a fresh app process, which tearDown ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    /** A launch with a saved phone account holding this token: whether it is still logged in at the main screen. */
    private static boolean launchWithToken(String token) throws Exception {
        // Consent is committed before the restart, so the new process reads it and takes the
        // post-consent launch path.
        RuntimeEnvironment.getApplication().getSharedPreferences("pig", Context.MODE_PRIVATE).edit()
                .putBoolean("key_show_bdd_privacy_policy", false).commit();
        Application app = AppProcess.restart();
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        AccountInfo info = new AccountInfo(Collections.singletonMap(1, phone), true, 1);
        info.setLoginToken(token);
        info.setOnLine(true);
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent main = null;
        // Waits up to 500 × 20 ms, about 10 s, for the welcome screen to start the next screen.
        // The login check runs during this wait.
        for (int i = 0; i < 500 && main == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            main = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return AccountManager.getInstance(app).isLogin();
    }

    @Test
    public void rejectedTokenLogsOutAndStillEntersMain() throws Exception {
        assertFalse(launchWithToken("token-gone"));
    }

    @Test
    public void acceptedTokenStaysLoggedInAndEntersMain() throws Exception {
        // Registering the token makes the check accept it, and the mid comes from the server's
        // reply.
        CoreRoutes.addAccount("token-13900139000", "m13900139000", "user 9000");
        assertTrue(launchWithToken("token-13900139000"));
        assertEquals("m13900139000", AccountManager.getInstance(RuntimeEnvironment.getApplication()).getMid());
    }
}
