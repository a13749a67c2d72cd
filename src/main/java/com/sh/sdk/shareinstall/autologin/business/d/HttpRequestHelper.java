/*
 * Sends POST requests through the ISupportHttp held by the AutoLoginSdk singleton. When none is
 * set, no request is made and the listener gets error -1001.
 */
package com.sh.sdk.shareinstall.autologin.business.d;

import com.sh.sdk.shareinstall.autologin.business.AutoLoginSdk;
import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;
import com.sh.sdk.shareinstall.support.net.api.SupportHttpResultListener;

import java.util.Map;

public class HttpRequestHelper {


    public static void post(String url, Map<String, String> param, SupportHttpResultListener<String> resultListener, boolean async) {
        ISupportHttp iHttp = AutoLoginSdk.getInstance().getHttp();
        if (iHttp == null) {
            reportNotConfigured(resultListener);
            return;
        }
        // The url, parameters, listener and async flag are passed through unchanged, so threading
        // and callbacks depend on the ISupportHttp implementation.
        iHttp.post(url, param, resultListener, async);
    }


    private static void reportNotConfigured(SupportHttpResultListener<String> resultListener) {
        // With a null listener, the missing-implementation case is dropped silently.
        if (resultListener != null) {
            resultListener.onError(-1001, "未设置Ihttp实现类");
        }
    }

}
