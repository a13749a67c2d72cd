package com.pelraria.busniess.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.AppProcess;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.busniess.handsgo.activity.BindPhoneActivity;
import com.pelraria.busniess.handsgo.activity.EditPswdActivity;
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
import com.drarelin.mmwq.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.CoreRoutes;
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

    /** The WeChat app's public signing certificate: the open SDK talks only to a WeChat installed with it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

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
        assertEquals("ok:3 ", results.get(0));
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

        LoginLevelActivity skipped = Robolectric.buildActivity(LoginLevelActivity.class, next).setup().get();
        skipped.findViewById(R.id.tv_right).performClick(); // 跳过
        ShadowLooper.idleMainLooper();
        assertTrue(skipped.isFinishing());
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

    /** Waits until the screen shows a captcha image (other than the one shown before); the code on it. */
    private static String captcha(Activity screen, int image, Drawable shown) throws Exception {
        ImageView view = screen.findViewById(image);
        await(() -> view.getDrawable() != shown && !(view.getDrawable() instanceof ColorDrawable));
        return LoginRoutes.captchaShown;
    }

    @Test
    public void registerChecksPasswordsAndCaptchaThenTheAccountLogsInWithPasswordAndCaptcha() throws Exception {
        Application app = AppProcess.restart();
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        fill(login, R.id.tv_forget_password);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String code = captcha(register, R.id.iv_re_verification, null);
        fill(register, R.id.iv_switch);
        fill(register, R.id.et_re_phone, "gopher01", R.id.et_re_pswd, "abc12345", R.id.et_repeat_pswd, "abc12346",
                R.id.et_re_code, code, R.id.tv_login);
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
        fill(login, R.id.iv_verification);
        code = captcha(login, R.id.iv_verification, null);
        fill(login, R.id.et_verification_code, "0000".equals(code) ? "1111" : "0000", R.id.tv_login);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(login.isFinishing());
        // a phone number's password login, answered with code 96: its button asks again and is refused
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        login.onFailureWithCode("96", "");
        ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_ok).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ((EditText) login.findViewById(R.id.et_phone)).setText("gopher01");
        Drawable shown = ((ImageView) login.findViewById(R.id.iv_verification)).getDrawable();
        fill(login, R.id.iv_verification);
        fill(login, R.id.et_verification_code, captcha(login, R.id.iv_verification, shown), R.id.tv_login);
        await(login::isFinishing);
        assertTrue(AccountManager.getInstance(app).isLogin());
        assertEquals("gopher01", AccountManager.getInstance(app).getAccountInfo().getAccountName());

        EditPswdActivity edit = Robolectric.buildActivity(EditPswdActivity.class).setup().get();
        fill(edit, R.id.et_old_pswd, "abc12345", R.id.et_new_pswd, "xyz98765", R.id.et_re_new_pswd, "xyz98766", R.id.bt_ok);
        fill(edit, R.id.et_old_pswd, "abc99999", R.id.et_re_new_pswd, "xyz98765", R.id.bt_ok);
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals("abc12345", SpHelper.getString2("LOGIN_PASSWORD_KEY", ""));
        fill(edit, R.id.et_old_pswd, "abc12345", R.id.bt_ok);
        await(() -> "xyz98765".equals(SpHelper.getString2("LOGIN_PASSWORD_KEY", "")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void bindPhoneTakesCaptchaAndSmsCodeAndAsksOnARegisteredNumber() throws Exception {
        Application app = AppProcess.restart();
        LoginInfo visitor = new LoginInfo();
        visitor.setPlatform(0);
        AccountInfo info = new AccountInfo(new HashMap<>(Collections.singletonMap(0, visitor)), true, 0);
        info.setLoginToken("token-visitor-1");
        info.setOnLine(true);
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        String code = captcha(bind, R.id.iv_re_verification, null);
        fill(bind, R.id.et_bind_phone, "13700137000", R.id.tv_send_code);
        await(() -> !bind.findViewById(R.id.tv_send_code).isEnabled());
        fill(bind, R.id.et_bind_ver_code, code, R.id.et_bind_code, LoginRoutes.SMS_CODES.get("13700137000"), R.id.bt_bind);
        await(bind::isFinishing);
        assertEquals("13700137000", AccountManager.getInstance(app).getMobile());

        BindPhoneActivity again = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        fill(again, R.id.et_bind_phone, "13700137000", R.id.tv_send_code);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_message) != null);
        Dialog registered = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.account_registered),
                ((TextView) registered.findViewById(R.id.core_confirm_message)).getText().toString());
        assertTrue(again.findViewById(R.id.tv_send_code).isEnabled());
        registered.findViewById(R.id.core_confirm_ok).performClick();
        await(() -> !again.findViewById(R.id.tv_send_code).isEnabled());
        assertFalse(again.findViewById(R.id.tv_send_code).isEnabled());
    }

    @Test
    public void wechatAndQqButtonsLogInThroughTheirApps() throws Exception {
        Application app = AppProcess.restart();
        for (String pkg : new String[]{"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = pkg;
            installed.signatures = new Signature[]{new Signature(WECHAT_CERT)};
            shadowOf(app.getPackageManager()).installPackage(installed);
        }
        LoginPigActivity login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        fill(login, R.id.tv_login_mode);
        fill(login, R.id.iv_login_wx);
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        CoreRoutes.addWechatCode("c5", "wx-open-5");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c5";
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        LoginPigActivity wechat = login;
        await(wechat::isFinishing);
        assertEquals("m2-union-wx-open-5", AccountManager.getInstance(app).getMid());
        assertEquals(2, AccountManager.getInstance(app).getCurPlatform());
        AccountManager.getInstance(app).logout();

        Tencent.setLoginResult(new JSONObject().put("openid", "qq-open-5").put("access_token", "qq-tok-5")
                .put("expires_in", "7776000"));
        login = Robolectric.buildActivity(LoginPigActivity.class).setup().get();
        fill(login, R.id.tv_login_mode);
        fill(login, R.id.iv_login_qq);
        Robolectric.buildActivity(QQLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        LoginPigActivity qq = login;
        await(qq::isFinishing);
        assertEquals("m3-qq-open-5", AccountManager.getInstance(app).getMid());
        assertEquals(3, AccountManager.getInstance(app).getCurPlatform());
    }
}
