/*
 * Holds one WeChat SDK API object for the app, created on first use and registered with the
 * configured app id. Other code uses it to check whether WeChat is installed and to reach the API.
 */
package com.pelraria.busniess.social.sdk;

import android.content.Context;

import com.pelraria.business.app.account.config.AccountConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatManager {

    public static WeChatManager instance;
    Context context;
    /**
     * Static, so it is shared by all callers and replaced whenever init runs.
     */
    public static IWXAPI api;

    /**
     * The context from the first call is kept; later ones are ignored.
     */
    public static WeChatManager getInstance(Context context2) {
        if (instance == null) {
            instance = new WeChatManager(context2);
        }
        return instance;
    }

    private WeChatManager(Context context2) {
        this.context = context2;
        init();
    }

    public void init() {
        // The API is created without an app id; the id is supplied through registerApp on the next
        // line.
        api = WXAPIFactory.createWXAPI(this.context, null);
        api.registerApp(AccountConfig.wxAppId);
    }

    public boolean isWxInstalled() {
        return api.isWXAppInstalled();
    }

    public IWXAPI getApi() {
        return api;
    }
}
