/*
 * Lazy singleton that drives WeChat login through the WeChat SDK. login keeps the listener and
 * sends an authorization request. refreshToken rereads the stored token and fetches the user
 * through WeChatLoginModel. onWechatResult turns failure codes into errors. All of them use the
 * listener from the last login call.
 */
package com.pelraria.busniess.login.third;

import android.content.Context;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.model.WeChatLoginModel;
import com.pelraria.busniess.login.util.TokenStorage;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 微信登录管理类
 */
public class WechatLoginManager {

    private static WechatLoginManager instance;
    private Context context;
    private IWXAPI wxApi;
    private Oauth2AccessToken accessToken;
    private LoginResultCallback listener;

    public static WechatLoginManager getInstance() {
        if (instance == null) {
            synchronized (WechatLoginManager.class) {
                if (instance == null) {
                    instance = new WechatLoginManager();
                }
            }
        }
        return instance;
    }

    private WechatLoginManager() {
        context = AppContext.getContext();
        // The token is read from storage under key 2, and the SDK API is taken once, on first use.
        accessToken = TokenStorage.readToken(context, 2);
        wxApi = WeChatManager.getInstance(context).getApi();

    }

    public void login(LoginResultCallback listener) {
        this.listener = listener;
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope with a fixed state string.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_walk";
        wxApi.sendReq(req);
    }


    public void refreshToken() {
        // Rereads the token first, so a token saved after construction is the one used.
        accessToken = TokenStorage.readToken(context, 2);
        new WeChatLoginModel().fetchWeChatUser(accessToken, listener);

    }

    public void onWechatResult(int type) {
        // Type 1 maps to code -3 and type 2 to -2, both reported as login type 2; other types are
        // ignored.
        switch (type) {
            case 1:
                if (listener != null) {
                    listener.onLoginError(2, -3, "");
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onLoginError(2, -2, "");
                }
                break;
            default:
                break;
        }
    }
}
