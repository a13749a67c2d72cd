package com.pelraria.busniess.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.pelraria.AppProcess;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.handsgo.activity.EditSexActivity;
import com.pelraria.busniess.handsgo.activity.ForgetPasswordActivity;
import com.pelraria.busniess.handsgo.activity.LoginLevelActivity;
import com.pelraria.busniess.handsgo.activity.LoginPigActivity;
import com.pelraria.busniess.handsgo.activity.RegisterActivity;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.third.QQLoginManager;
import com.pelraria.busniess.login.third.WechatLoginManager;
import com.pelraria.busniess.login.util.LoginUtils;
import com.pelraria.busniess.login.util.TokenStorage;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;
import com.drarelin.mmwq.R;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.LoginRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private final List<String> results = new ArrayList<>();
    private final LoginResultCallback callback = new LoginResultCallback() {
        @Override
        public void onSuccess(LoginInfo loginInfo) {
            results.add("ok:" + loginInfo.getPlatform()
                    + (loginInfo.getUnionid() == null ? "" : " " + loginInfo.getUnionid()));
        }

        @Override
        public void onError(int platform, int code, String msg) {
            results.add(platform + ":" + code);
        }
    };

    @After
    public void tearDown() {
        Tencent.setLoginResult(null);
    }

    /** QQ login as the screen starts it: QQLoginManager opens QQLoginActivity, which asks QQ. */
    private void qqLogin(Application app) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        QQLoginManager.getInstance().login(screen, callback);
        Robolectric.buildActivity(QQLoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void qqLoginKeepsTheTokenAndReportsAFailureAndWechatReportsACancel() throws Exception {
        Application app = AppProcess.restart();
        Tencent.setLoginResult(new JSONObject().put("openid", "qq-open-1").put("access_token", "qq-tok-1")
                .put("expires_in", "7776000"));
        qqLogin(app);
        assertEquals("ok:3", results.get(0));
        assertEquals("qq-tok-1", TokenStorage.readToken(app, 3).getToken());
        assertEquals("qq-open-1", TokenStorage.readToken(app, 3).getUid());

        Tencent.setLoginResult(null);
        qqLogin(app);
        assertEquals("3:-2", results.get(1));

        WechatLoginManager.getInstance().login(callback);
        WechatLoginManager.getInstance().onWechatResult(1);
        assertEquals("2:-3", results.get(2));
    }

    @Test
    public void wechatTokenFromTheCallbackFetchesTheWechatUser() throws Exception {
        Application app = AppProcess.restart();
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("wx-token-c1");
        token.setUid("wx-open-1");
        WechatLoginManager.getInstance().login(callback);
        LoginUtils.loginWithToken(app, 2, token);
        WechatLoginManager.getInstance().refreshToken();
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("ok:2 union-wx-open-1", results.get(0));
    }

    @Test
    public void editSexSavesTheSexAndForgetPasswordLeadsToTheLevelScreen() throws Exception {
        Application app = AppProcess.restart();
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountInfo info = new AccountInfo(logins, true, 1);
        info.setOnLine(true);
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);

        EditSexActivity screen = Robolectric.buildActivity(EditSexActivity.class).setup().get();
        screen.findViewById(R.id.iv_woman).performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.bt_save).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, AccountManager.getInstance(app).getSex());
        assertTrue(screen.isFinishing());

        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        Button ok = forget.findViewById(R.id.bt_ok);
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("完成", ok.getText().toString());
        ((EditText) forget.findViewById(R.id.et_password)).setText("abc12345");
        ok.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(forget).getNextStartedActivity();
        assertEquals(LoginLevelActivity.class.getName(), next.getComponent().getClassName());
        LoginLevelActivity level = Robolectric.buildActivity(LoginLevelActivity.class, next).setup().get();
        level.findViewById(R.id.bt_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(level.isFinishing());
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types into each view by id, then taps the last id; ButterKnife takes the next tap after the main looper ran. */
    private static void fill(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        screen.findViewById((Integer) idsAndTexts[idsAndTexts.length - 1]).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registerChecksPasswordsAndCaptchaThenTheAccountLogsInWithPasswordAndCaptcha() throws Exception {
        Application app = AppProcess.restart();
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        fill(login, R.id.tv_forget_password);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        await(() -> LoginRoutes.captchaShown != null);
        fill(register, R.id.iv_switch);
        fill(register, R.id.et_re_phone, "gopher01", R.id.et_re_pswd, "abc12345", R.id.et_repeat_pswd, "abc12346",
                R.id.et_re_code, LoginRoutes.captchaShown, R.id.tv_login);
        fill(register, R.id.et_re_pswd, "abcdefgh", R.id.et_repeat_pswd, "abcdefgh", R.id.tv_login);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(register.isFinishing());
        fill(register, R.id.et_re_pswd, "abc12345", R.id.et_repeat_pswd, "abc12345", R.id.tv_login);
        await(register::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals("gopher01", AccountManager.getInstance(app).getAccountInfo().getAccountName());
        AccountManager.getInstance(app).logout();

        login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        assertEquals("abc12345", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        LoginRoutes.captchaShown = null;
        fill(login, R.id.iv_verification);
        await(() -> LoginRoutes.captchaShown != null);
        fill(login, R.id.et_verification_code, "0000".equals(LoginRoutes.captchaShown) ? "1111" : "0000", R.id.tv_login);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
        fill(login, R.id.iv_verification);
        await(() -> LoginRoutes.captchaShown != null);
        fill(login, R.id.et_verification_code, LoginRoutes.captchaShown, R.id.tv_login);
        await(login::isFinishing);
        assertTrue(AccountManager.getInstance(app).isLogin());
        assertEquals("gopher01", AccountManager.getInstance(app).getAccountInfo().getAccountName());
    }
}
