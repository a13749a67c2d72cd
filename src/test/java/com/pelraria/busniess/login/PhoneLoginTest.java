package com.pelraria.busniess.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.drarelin.mmwq.R;
import com.pelraria.AppProcess;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.LoginRoutes;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    @After
    public void tearDown() throws Exception {
        AppProcess.end();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A tap; ButterKnife takes the next one after the main looper ran. */
    private static void click(LoginPigActivity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void smsCodeLoginRefusesBadPhoneUntickedBoxAndWrongCodeThenLogsIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("pig", Context.MODE_PRIVATE).edit()
                .putBoolean("key_show_bdd_privacy_policy", false).commit();
        Application app = AppProcess.restart();
        LoginPigActivity screen = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.et_phone);
        EditText code = screen.findViewById(R.id.et_code);
        click(screen, R.id.tv_login_mode);

        phone.setText("12345");
        click(screen, R.id.tv_send_code);
        assertFalse(LoginRoutes.SMS_CODES.containsKey("12345"));

        phone.setText("13800138000");
        click(screen, R.id.tv_send_code);
        await(() -> !screen.findViewById(R.id.tv_send_code).isEnabled());
        assertFalse(screen.findViewById(R.id.tv_send_code).isEnabled());

        code.setText("x");
        click(screen, R.id.tv_login);
        click(screen, R.id.iv_switch);
        click(screen, R.id.tv_login);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(AccountManager.getInstance(app).isLogin());

        LoginRoutes.COURSE_IDS.put("token-13800138000", Arrays.asList(7, 9));
        // The push SDK takes a tag only once the device has been up for a second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        code.setText(LoginRoutes.SMS_CODES.get("13800138000"));
        click(screen, R.id.tv_login);
        await(screen::isFinishing);
        assertTrue(AccountManager.getInstance(app).isLogin());
        assertEquals("13800138000", AccountManager.getInstance(app).getMobile());
        assertTrue(screen.isFinishing());
        String[] tags = new String[1];
        await(() -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (String.valueOf(i.getStringExtra("com_my_sdk_stpush_stp_action")).endsWith("push_tag_set")) {
                    tags[0] = i.getStringExtra("com_my_sdk_stpush_stp_action_data");
                }
            }
            return tags[0] != null;
        });
        assertEquals("zb_7,zb_9", new JSONObject(tags[0]).getString("json_key_tag"));

        // a code 96 answer asks first; its button logs in again with the SMS code
        AccountManager.getInstance(app).logout();
        LoginPigActivity again = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        click(again, R.id.tv_login_mode);
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800138000");
        click(again, R.id.tv_send_code);
        await(() -> LoginRoutes.SMS_CODES.containsKey("13800138000"));
        ((EditText) again.findViewById(R.id.et_code)).setText(LoginRoutes.SMS_CODES.get("13800138000"));
        again.onFailureWithCode("96", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_ok).performClick();
        await(again::isFinishing);
        assertTrue(AccountManager.getInstance(app).isLogin());
    }
}
