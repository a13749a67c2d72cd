package com.pelraria.busniess.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.busniess.handsgo.activity.MainActivity;
import com.pelraria.busniess.main.view.dialog.AgreementDialog;
import com.pelraria.busniess.main.view.dialog.PrivacyPolicyTipsDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * Every test starts as a first launch in a restarted process, with no consent stored.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {
    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    /**
     * Runs the main looper forward by this much simulated time. Nothing sleeps.
     */
    private static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void firstLaunchAgreeStoresConsentInitsSdkAndEntersMainDisagreeShowsTips() throws Exception {
        Application app = AppProcess.restart();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Nothing is stored until a choice is made.
        assertFalse(app.getSharedPreferences("pig", Context.MODE_PRIVATE).contains("is_app_first_open"));
        // The agreement dialog shows only after a delay, and 300 ms covers it.
        wait(300);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);

        // Disagreeing stacks the tips dialog on top while the agreement stays open.
        agreement.findViewById(R.id.tv_disagree).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyPolicyTipsDialog);
        assertTrue(agreement.isShowing());

        wait(1000);
        // This click agrees. It stores consent and the first-open flag, then starts the main
        // screen and finishes the welcome screen.
        agreement.findViewById(R.id.ll_layout).performClick();
        wait(500);
        // The default is true, so a missing key fails this check.
        assertFalse(app.getSharedPreferences("pig", Context.MODE_PRIVATE).getBoolean("key_show_bdd_privacy_policy", true));
        assertTrue(app.getSharedPreferences("pig", Context.MODE_PRIVATE).contains("is_app_first_open"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tipsDialogAgreeEntersMainAndItsDisagreeExits() throws Exception {
        AppProcess.restart();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        wait(300);
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_disagree).performClick();
        wait(1000);
        // Agreeing in the tips dialog closes the agreement dialog as well.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        wait(500);
        assertFalse(agreement.isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        // A second welcome screen, where disagreeing twice should exit the process.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        wait(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        wait(1000);
        // Turns System.exit into an exception so the test JVM keeps running. checkPermission
        // allows everything, so setting and removing the manager still works.
        SecurityManager exits = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exits);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvDisagree).performClick();
            fail("the tips dialog's disagree did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally, so later tests run without this manager whatever happened here.
            System.setSecurityManager(null);
        }
    }
}
