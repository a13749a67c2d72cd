package com.pelraria.pay2;

import com.pelraria.business.AppContext;
import com.pelraria.busniess.social.sdk.WeChatManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * WeChat pay: sends the order to the WeChat app; WXPayEntryActivity hands the answer back to the
 * listener of the last payment.
 */
public class WxPayApi {
    private static final WxPayApi INSTANCE = new WxPayApi();
    /**
     * Only the listener of the last pay call is kept, so a later payment replaces the earlier
     * one's listener.
     */
    private PayListener listener;

    public static WxPayApi getInstance() {
        return INSTANCE;
    }

    public void pay(String appid, String partnerid, String prepayid, String packageValue,
                    String noncestr, String timestamp, String sign, PayListener listener) {
        this.listener = listener;
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.packageValue = packageValue;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;
        // Not sent (no WeChat app, or a bad order): the payment fails at once.
        if (!WeChatManager.getInstance(AppContext.getContext()).getApi().sendReq(req)) {
            // The code -1 marks a request that WeChat did not accept for sending.
            onPayFailed(-1);
        }
    }

    public void onPaySuccess() {
        if (listener != null) {
            // Success goes to onFinish and failure to onStep. Both are skipped when pay has not
            // yet been called.
            listener.onFinish();
        }
    }

    public void onPayFailed(int code) {
        if (listener != null) {
            listener.onStep(code);
        }
    }
}
