/*
 * Receives WeChat SDK callbacks sent to this activity and passes payment outcomes to WxPayApi
 * through MainHandler's handler. onCreate and onNewIntent both give the current intent to the
 * WeChat API's handleIntent, which calls back onReq or onResp. onResp acts only on payment
 * responses: it posts either success or the error code, then closes the activity.
 */
package com.drarelin.mmwq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelraria.busniess.social.sdk.WeChatManager;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.pay2.WxPayApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the API is null the intent is ignored, and the activity stays open, because finish
        // is only called from onResp.
        if (WeChatManager.getInstance(this).getApi() != null) {
            WeChatManager.getInstance(this).getApi().handleIntent(getIntent(), this);
        }
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        if (WeChatManager.getInstance(this).getApi() != null) {
            WeChatManager.getInstance(this).getApi().handleIntent(intent, this);
        }
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onReq(BaseReq baseReq) {
    }

    @Override // com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
    public void onResp(BaseResp baseResp) {
        // type 5 is a payment response
        if (baseResp.getType() == 5) {
            // errCode 0 counts as success; any other code is passed unchanged to onPayFailed.
            if (baseResp.errCode == 0) {
                notifyPaySuccess();
            } else {
                notifyPayResult(baseResp.errCode);
            }
            // Non-payment responses skip this, so they leave the activity open.
            finish();
        }
    }

    /**
     * The call is posted rather than made directly, so onPayFailed runs later on MainHandler's
     * thread, after onResp has returned.
     */
    private void notifyPayResult(final int result) {
        MainHandler.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                WxPayApi.getInstance().onPayFailed(result);
            }
        });
    }

    private void notifyPaySuccess() {
        MainHandler.getHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                WxPayApi.getInstance().onPaySuccess();
            }
        });
    }
}
