package com.drarelin.mmwq.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelraria.AppProcess;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.third.WechatLoginManager;
import com.pelraria.busniess.login.util.TokenStorage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.CoreRoutes;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final List<String> results = new ArrayList<>();

    /** Starts a WeChat login whose outcome lands in results. */
    private void login() {
        WechatLoginManager.getInstance().login(new LoginResultCallback() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                results.add("ok " + loginInfo.getUnionid());
            }

            @Override
            public void onError(int platform, int code, String msg) {
                results.add(platform + ":" + code);
            }
        });
    }

    private void answer(int errCode, String code) throws Exception {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        int before = results.size();
        activity.onResp(resp);
        for (int i = 0; i < 500 && results.size() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginCodeBecomesTheStoredTokenAndCancelIsReported() throws Exception {
        Application app = AppProcess.restart();
        CoreRoutes.addWechatCode("c9", "wx-open-9");
        login();
        answer(0, "c9");
        assertEquals("ok union-wx-open-9", results.get(0));
        assertEquals("wx-token-c9", TokenStorage.readToken(app, 2).getToken());
        assertEquals("wx-open-9", TokenStorage.readToken(app, 2).getUid());

        answer(-2, null);
        assertEquals("2:-3", results.get(1));
    }

    @Test
    public void loginCodeTheTokenEndpointRefusesIsReportedAsAFailure() throws Exception {
        AppProcess.restart();
        login();
        answer(0, "no-such-code");
        assertEquals("2:-2", results.get(0));
    }
}
