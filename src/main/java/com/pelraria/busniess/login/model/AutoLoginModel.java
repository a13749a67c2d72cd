/*
 * Re-authenticates a stored session by sending the saved token to the auto-login endpoint.
 * Depending on the reply, it either restores the account or logs out. The reply is decrypted,
 * parsed into LoginResponseInfo and branched on its code. A success is passed to
 * handleLoginSuccess in BaseLoginModel, which saves the account and dispatches the login event.
 */
package com.pelraria.busniess.login.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.common.toast.ToastUtil;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.busniess.login.bean.LoginConfig;
import com.pelraria.busniess.login.bean.LoginResponseInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class AutoLoginModel extends BaseLoginModel {
    private Context context;

    public AutoLoginModel() {
        this.context = AppContext.getContext();
    }

    /**
     * The token goes in the Authorization header, not the request body. An empty body, or JSON
     * that parses to null, ends silently and leaves the current login state as it was.
     */
    public void autoLogin(final String token, final int platform, final String userInfo) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("Authorization", token);

        // The timestamp is written before the request is sent, so it is recorded even when the
        // call then fails.
        SpHelper.putLong2("key_auto_login_yesterday_to_home", System.currentTimeMillis());
        HttpUtils.postJava(ApiUrls.autoLoginUrl, requestMap, new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                s = ResponseDecoder.decryptResponse(s);
                LoginResponseInfo loginRsp = JsonUtils.fromJson(s, LoginResponseInfo.class);
                if (loginRsp != null) {
                    if ("1001".equals(loginRsp.getCode())) {
                        handleAutoLoginResult(loginRsp, platform);
                    } else if ("100".equals(loginRsp.getCode())) {
                        ToastUtil.showText("服务器异常，请重试");
                        AccountManager.getInstance(context).logout();
                    } else {
                        AccountManager.getInstance(context).logout();
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                // A transport failure shows a toast and logs out, the same outcome as a rejected
                // token.
                ToastUtil.showText("网络异常，请重试");
                AccountManager.getInstance(context).logout();
            }
        });
    }

    /**
     * 自动登录
     *
     * @param loginRsp 登录返回结果
     * @param platform 平台
     */
    private void handleAutoLoginResult(LoginResponseInfo loginRsp, int platform) {
        if (loginRsp.getData() == null) {
            return;
        }

        LoginConfig loginConfig = new LoginConfig.LoginConfigBuilder()
                .setAutoLogin(true)
                .build();
        // Passing autoLogin as true makes handleLoginSuccess pick event type 3, or 18 when
        // platform is 0.
        super.handleLoginSuccess(context, loginRsp, platform, true, loginConfig);
    }
}
