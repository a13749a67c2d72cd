/*
 * Keeps one shared QQ SDK instance for the app. It is created lazily from the first context passed
 * in and exposed together with an installed-app check.
 */
package com.pelraria.busniess.social.sdk;

import android.content.Context;

import com.pelraria.business.app.account.config.AccountConfig;
import com.tencent.tauth.Tencent;

public class TencentManager {
    public static TencentManager instance;
    Context context;

    /**
     * Only the first call's context is used; later contexts are ignored.
     */
    public static TencentManager getInstance(Context context2) {
        if (instance == null) {
            instance = new TencentManager(context2);
        }
        return instance;
    }

    private TencentManager(Context context2) {
        this.context = context2;
        init();
    }

    /**
     * Calling this again replaces the SDK instance with a new one for the configured QQ app id.
     */
    public void init() {
        this.tencent = Tencent.createInstance(AccountConfig.qqAppId, this.context);
    }

    private Tencent tencent;

    public boolean isQqInstalled() {
        return tencent.isQQInstalled(this.context);
    }

    public Tencent getTencent() {
        return tencent;
    }
}
