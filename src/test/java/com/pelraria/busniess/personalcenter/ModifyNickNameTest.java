package com.pelraria.busniess.personalcenter;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.drarelin.mmwq.R;
import com.drarelin.mmwq.wxapi.WXEntryActivity;
import com.pelraria.AppProcess;
import com.pelraria.business.AppContext;
import com.pelraria.business.TestApp;
import com.pelraria.business.app.account.bean.AccountInfo;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;
import com.pelraria.busniess.pig.PigScreensTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.CoreRoutes;
import standin.LoginRoutes;
import standin.PigRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameTest {

    @Test
    public void anEmptyNicknameIsRefusedANewOneIsSavedToTheAccount() throws Exception {
        StandInServer.start();
        TestApp.start();
        LoginInfo phone = new LoginInfo();
        phone.setPlatform(1);
        phone.setNickname("Ann");
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(1, phone);
        AccountManager.getInstance(AppContext.getContext()).saveAccountInfoWithCode(new AccountInfo(logins, true, 1), 3);
        // The observer only sees events sent after it is added, so it is added before the screen
        // opens.
        List<AppEvent> events = PigScreensTest.events();

        Activity activity = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        assertEquals("Ann", name.getText().toString());
        TextView save = activity.findViewById(R.id.core_title_right);

        // Clearing the field and saving is refused locally, so nothing reaches the account.
        PigScreensTest.tap(activity.findViewById(R.id.iv_clear));
        PigScreensTest.tap(save);
        assertEquals("昵称不能为空", PigScreensTest.toast(activity));

        name.setText("Bo");
        PigScreensTest.tap(save);
        // Saving goes over the network. The screen finishes only after the reply, and only then is
        // the nickname stored.
        PigScreensTest.await(activity::isFinishing);
        assertEquals("Bo", AccountManager.getInstance(AppContext.getContext()).getLoginInfo(1).getNickname());
        assertEquals(15, events.get(events.size() - 1).getType());
    }

    /** A new start of the app, logged in by this platform under this token, which the stand-in knows. */
    public static Application login(String token, int platform) throws Exception {
        // Each call restarts the app process, so any account saved earlier is gone before this one
        // is written.
        Application app = AppProcess.restart();
        LoginInfo login = new LoginInfo();
        login.setPlatform(platform);
        login.setNickname("Ann");
        Map<Integer, LoginInfo> logins = new HashMap<>();
        logins.put(platform, login);
        AccountInfo info = new AccountInfo(logins, true, platform);
        info.setOnLine(true);
        info.setLoginToken(token);
        AccountManager.getInstance(app).saveAccountInfoWithCode(info, 3);
        // The server accepts only tokens registered here, so the saved account and the route must
        // use the same token.
        PigRoutes.addLogin(token, String.valueOf(platform), "Ann");
        return app;
    }

    @Test
    public void theBridgeBindsAMobileBySmsCodeAfterACountdownAndAWrongCodeIsRefused() throws Exception {
        Application app = login("tok-wx", 2);
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain activity, so the intent can be read back from its shadow and used
        // to build the screen.
        PersonalCenterActivity.start(h5, true, true);
        Activity center = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(h5).getNextStartedActivity()).setup().get();
        // Idling lets the screen open its bind dialog before the fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_phone)).setText("13900139000");
        TextView getCode = dialog.findViewById(R.id.tv_get_identifyCode);
        PigScreensTest.tap(getCode);
        PigScreensTest.await(() -> !getCode.isEnabled());
        // The countdown runs on the main looper's clock. Moving it 61 s ahead lets the countdown
        // end and re-enable the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(true, getCode.isEnabled());

        // The server records the code it issued for this number, so it can only be read after the
        // code was requested.
        String code = LoginRoutes.SMS_CODES.get("13900139000");
        EditText codeField = dialog.findViewById(R.id.edit_identifyCode);
        // Picks a code certain to differ from the issued one, even when the issued one is 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        PigScreensTest.tap(dialog.findViewById(R.id.btn_sure));
        PigScreensTest.await(() -> "验证码错误".equals(PigScreensTest.toast(center)));
        codeField.setText(code);
        PigScreensTest.tap(dialog.findViewById(R.id.btn_sure));
        PigScreensTest.await(center::isFinishing);
        assertEquals("13900139000", AccountManager.getInstance(app).getAccountInfo().getMobile());
    }

    @Test
    public void wechatAndQqAreBoundThroughTheirAppsAndUnboundAfterConfirming() throws Exception {
        login("tok-phone", 1);
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalCenterActivity.start(settings, true);
        Activity center = Robolectric.buildActivity(PersonalCenterActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView wechat = center.findViewById(R.id.txt_personal_third_bind_value);
        TextView qq = center.findViewById(R.id.txt_personal_third_qq_bind_value);
        assertEquals("已绑定", ((TextView) center.findViewById(R.id.tv_personal_phone_bind_value)).getText().toString());
        assertEquals("去绑定", wechat.getText().toString());

        // The code must be registered before the bind, or the server cannot swap it for the
        // account.
        CoreRoutes.addWechatCode("pc1", "wx-pc");
        PigScreensTest.tap(center.findViewById(R.id.rl_personal_third_bind));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "pc1";
        // Delivers the authorization response the way the WeChat app would return it to
        // WXEntryActivity.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        PigScreensTest.await(() -> "已绑定".equals(wechat.getText().toString()));
        assertEquals("wx wx-pc", ((TextView) center.findViewById(R.id.tv_personal_name)).getText().toString());

        // Set before the QQ screen is built, so its login finishes with this result. It is cleared
        // afterwards so later logins do not reuse it.
        Tencent.setLoginResult(new JSONObject().put("openid", "qq-open-pc").put("access_token", "qq-tok-pc")
                .put("expires_in", "7776000"));
        PigScreensTest.tap(center.findViewById(R.id.rl_personal_third_qq_bind));
        Robolectric.buildActivity(QQLoginActivity.class, shadowOf(center).getNextStartedActivity()).setup();
        Tencent.setLoginResult(null);
        PigScreensTest.await(() -> "已绑定".equals(qq.getText().toString()));

        // Tapping a bound row asks for confirmation first. Only the confirm button unbinds it.
        PigScreensTest.tap(center.findViewById(R.id.rl_personal_third_bind));
        PigScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_ok));
        PigScreensTest.await(() -> "去绑定".equals(wechat.getText().toString()));
        PigScreensTest.tap(center.findViewById(R.id.rl_personal_third_qq_bind));
        PigScreensTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.core_confirm_ok));
        PigScreensTest.await(() -> "去绑定".equals(qq.getText().toString()));
    }
}
