package com.sh.sdk.shareinstall.autologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.chinatelecom.account.sdk.ui.AuthActivity;

import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sh.sdk.shareinstall.R;
import com.sh.sdk.shareinstall.SdkProcessAccess;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.autologin.business.ui.UnicomLoginAuthActivity;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginManagerTest {
    /**
     * Unbounded queue. Each callback adds one whole line, such as "token <operator> true", and the
     * tests compare those lines.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final AvoidPwdLoginListener listener = new AvoidPwdLoginListener() {
        @Override
        public void onGetLoginTokenSuccess(String operator, String token, String extra) {
            // Only whether the token is non-empty is recorded, so a random token still compares
            // equal.
            results.add("token " + operator + " " + !token.isEmpty());
        }

        @Override
        public void onGetLoginTokenFaild(String operator, String code, String msg) {
            results.add("failed " + operator + " " + code);
        }

        @Override
        public void onOtherWayLogin() {
            results.add("other way");
        }

        @Override
        public void onViewClicked(int viewId) {
        }
    };
    private Application app;
    private Activity from;
    private String number;

    @Before
    public void setUp() throws Exception {
        SdkProcessAccess.start();
        app = RuntimeEnvironment.getApplication();
        ShareInstall.getInstance().init(app);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Puts in a SIM of the carrier, inits the one-click login, pre-fetches the number and asks for a login. */
    private Intent login(String simOperator) throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator selects the carrier: 46001 for the Unicom tests, 46000 for China Mobile
        // and 46003 for China Telecom. The line number is what the pages show masked.
        shadowOf(tm).setSimOperator(simOperator);
        shadowOf(tm).setLine1Number("18612345678");
        AutoLoginManager.getInstance().initAvoidPwd(app, false, new AvoidPwdLoginInitListener() {
            @Override
            public void onInitSuccess() {
                results.add("init");
            }

            @Override
            public void onInitError(String msg) {
                results.add("init error " + msg);
            }
        });
        // poll gives null after 10 s, so a missing init shows up as a failed comparison, not a
        // hang.
        assertEquals("init", results.poll(10, TimeUnit.SECONDS));
        AutoLoginManager.getInstance().preAvoidPwdLogin(new PreGetNumberListener() {
            @Override
            public void onPreGetNumberSuccess(String number) {
                results.add("number " + number);
            }

            @Override
            public void onPreGetNumberError(String msg) {
                results.add("number error " + msg);
            }
        });
        // Holds the whole result line, such as "number 186****5678" or "number error <msg>".
        number = results.poll(10, TimeUnit.SECONDS);
        AutoLoginManager.getInstance().doAvoidPwdLogin(from, listener);
        // Robolectric records the auth page's intent but does not create it. The tests build the
        // page from the returned intent.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        // The message carries whatever result arrived instead of a page, or null.
        throw new AssertionError("no auth page: " + results.poll());
    }

    private String result() throws InterruptedException {
        // Callbacks posted to the main thread are run before the queue is polled.
        shadowOf(Looper.getMainLooper()).idle();
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void unicomPageShowsTheNumberAndNeedsThePrivacyBox() throws Exception {
        Activity page = Robolectric.buildActivity(UnicomLoginAuthActivity.class, login("46001")).setup().get();
        // 18612345678 keeps its first three and last four digits: 186 + **** + 5678.
        assertEquals("number 186****5678", number);
        assertEquals("186****5678", ((TextView) page.findViewById(R.id.unicom_mobile_text)).getText().toString());
        page.findViewById(R.id.unicom_btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With the privacy box unticked, the login click must give no callback at all.
        assertNull(results.poll());

        Thread.sleep(1100);
        ((CheckBox) page.findViewById(R.id.unicom_auth_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.unicom_btn_login).performClick();
        assertEquals("token 3 true", result());
    }

    @Test
    public void unicomBackIsACancel() throws Exception {
        Activity page = Robolectric.buildActivity(UnicomLoginAuthActivity.class, login("46001")).setup().get();
        page.findViewById(R.id.cmic_title_back).performClick();
        // Back counts as a failure with code 1001, not as onOtherWayLogin.
        assertEquals("failed 3 1001", result());
    }

    @Test
    public void chinaMobileGivesATokenAndItsBackIsACancel() throws Exception {
        Activity page = Robolectric.buildActivity(LoginAuthActivity.class, login("46000")).setup().get();
        ((CheckBox) page.findViewById(R.id.unicom_auth_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.unicom_btn_login).performClick();
        assertEquals("token 2 true", result());

        // The first page is closed before a second login opens a new one.
        AutoLoginManager.getInstance().closeOperatorActivity();
        page = Robolectric.buildActivity(LoginAuthActivity.class, login("46000")).setup().get();
        page.findViewById(R.id.cmic_title_back).performClick();
        assertEquals("failed 2 1001", result());
    }

    @Test
    public void chinaTelecomGivesATokenAndFailsWithoutNetwork() throws Exception {
        Activity page = Robolectric.buildActivity(AuthActivity.class, login("46003")).setup().get();
        ((CheckBox) page.findViewById(R.id.unicom_auth_privacy_checkbox)).setChecked(true);
        page.findViewById(R.id.unicom_btn_login).performClick();
        assertEquals("token 1 true", result());

        AutoLoginManager.getInstance().closeOperatorActivity();
        page = Robolectric.buildActivity(AuthActivity.class, login("46003")).setup().get();
        ((CheckBox) page.findViewById(R.id.unicom_auth_privacy_checkbox)).setChecked(true);
        // The network is dropped after the page opened. The stub checks the connection again at
        // login and answers -8001, which the listener sees as 1002.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page.findViewById(R.id.unicom_btn_login).performClick();
        assertEquals("failed 1 1002", result());
    }
}
