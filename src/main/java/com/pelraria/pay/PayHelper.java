/*
 * Runs a two-step server payment. pay first creates an order. It then sends the returned orderId
 * with the chosen payment type to a second endpoint. Finally it hands the returned payContent to
 * either the PayManager or the WxPayApi client, depending on payType. The orderType in params
 * picks both endpoints. Failure paths dismiss the dialog held in payModeBuilder and report to the
 * PageLoadCallback, while success is reported through onLoadStart. The three lifecycle hooks have
 * empty bodies.
 */
package com.pelraria.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.callback.ApiRequest;
import com.pelraria.business.common.callback.TypeCallback;
import com.pelraria.busniess.dialog.PayModeDialog;
import com.pelraria.busniess.nativeh5.callback.PageLoadCallback;
import com.pelraria.pay2.PayListener;
import com.pelraria.pay2.PayManager;
import com.pelraria.pay2.WxPayApi;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
    /**
     * Not assigned in this class; dismissPayDialog closes its dialog only when it is non-null.
     */
    public static PayModeDialog.Builder payModeBuilder;
    /**
     * Keeps at least one integer digit and two to four decimals, e.g. 3.5 formats as 3.50 and
     * 1.23456 as 1.2346.
     */
    public static DecimalFormat amountFormat = new DecimalFormat("##########0.00##");

    public static void onAppInit(Application application) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityResult(Context context, int requestCode, Intent intent) {
    }

    public static void pay(final Activity activity, final String payType, final JSONObject params, final PageLoadCallback callback){
        // Returns without calling the callback when a BaseActivity is finishing or destroyed;
        // other Activity types always go on.
        if ((activity instanceof BaseActivity) && ((BaseActivity) activity).isFinishingOrDestroyed()) {
            return;
        }

        // Order creation must finish before submitPayment, because the second request needs the
        // orderId from the first response.
        createOrder(params, new TypeCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A response without orderId, or one that is not valid JSON, reports failure
                    // code -1.
                    if (object.has("orderId")) {
                        submitPayment(params, object.optString("orderId"), payType, new TypeCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Only ALIPAY and WXPAY are dispatched; any other payType produces
                                // no further call.
                                if (payType.equals("ALIPAY")) {
                                    alipayPay(activity, data, callback);
                                } else if (payType.equals("WXPAY")) {
                                    wechatPay(data, callback);
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                // The server's failure code is passed through unchanged as the
                                // callback's second argument.
                                dismissPayDialog();
                                if (callback != null) {
                                    callback.onLoadFinish(false, code);
                                }
                            }
                        });
                    } else {
                        dismissPayDialog();
                        if (callback != null) {
                            callback.onLoadFinish(false, "-1");
                        }
                    }
                } catch (JSONException e) {
                    dismissPayDialog();
                    if (callback != null) {
                        callback.onLoadFinish(false, "-1");
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissPayDialog();
                if (callback != null) {
                    callback.onLoadFinish(false, code);
                }
            }
        });
    }

    /**
     * Every request carries the login token as Authorization and goodsId as a header.
     */
    private static void createOrder(JSONObject params, TypeCallback<String> callback) {
        String url = null;
        String goodsId = params.optString("goodsId");

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());

        // optInt yields 0 when orderType is missing, so such params are treated as an ordinary
        // order. Type 1 uses commodityCreateOrderUrl, while 0, 2 and 3 share createOrderUrl.
        int orderType = params.optInt("orderType");
        if (orderType == 0) {    //普通订单
            url = ApiUrls.createOrderUrl;
            headerMap.put("goodsId", goodsId);
        } else if (orderType == 1) { //商品订单
            url = ApiUrls.commodityCreateOrderUrl;
            headerMap.put("goodsId", goodsId);
        } else if (orderType == 2) { //直播订单
            url = ApiUrls.createOrderUrl;
            headerMap.put("goodsId", goodsId);
        } else if (orderType == 3) { //互动课直播
            url = ApiUrls.createOrderUrl;
            headerMap.put("goodsId", goodsId);
        }
        // Any other orderType leaves url null, so no request is sent and the callback is never
        // called.
        if (!TextUtils.isEmpty(url)) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.request(url, headerMap, callback);
        }
    }

    /**
     * Picks the order-detail endpoint by the same orderType: 0 payOrderDetailUrl, 1
     * commodityOrderDetailUrl, 2 liveOrderDetailUrl, 3 interactiveOrderDetailUrl. An unknown type
     * sends nothing.
     */
    private static void submitPayment(JSONObject params, String orderId, String payment, TypeCallback<String> callback) {
        String url = null;
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", AccountManager.getInstance(AppContext.getContext()).getLoginToken());
        headerMap.put("orderId", orderId);
        headerMap.put("payment", payment);
        int orderType = params.optInt("orderType");
        if (orderType == 0) {    //普通订单
            url = ApiUrls.payOrderDetailUrl;
        } else if (orderType == 1) { //商品订单
            url = ApiUrls.commodityOrderDetailUrl;
        } else if (orderType == 2) { //直播订单
            url = ApiUrls.liveOrderDetailUrl;
            // Types 2 and 3 both read liveCourseId from params, and a missing value is sent as
            // "0".
            headerMap.put("liveCourseId", String.valueOf(params.optInt("liveCourseId")));
        } else if (orderType == 3) { //互动课直播
            url = ApiUrls.interactiveOrderDetailUrl;
            // For type 3 the value is sent under the header name interactiveCourseId.
            headerMap.put("interactiveCourseId", String.valueOf(params.optInt("liveCourseId")));
        }
        if (!TextUtils.isEmpty(url)) {
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.request(url, headerMap, callback);
        }
    }

    /**
     * payContent is itself a JSON string and is parsed a second time. Missing fields reach
     * WxPayApi.pay as empty strings through optString.
     */
    private static void wechatPay(String orderData, PageLoadCallback callback) {
        try {
            JSONObject object = new JSONObject(orderData);
            String payContentS = object.optString("payContent");
            JSONObject payContent = new JSONObject(payContentS);
            String packageStr = payContent.optString("package");
            String sign = payContent.optString("sign");
            String appid = payContent.optString("appid");
            String partnerid = payContent.optString("partnerid");
            String prepayid = payContent.optString("prepayid");
            String noncestr = payContent.optString("noncestr");
            String timestamp = payContent.optString("timestamp");
            WxPayApi.getInstance().pay(appid, partnerid, prepayid,
                    packageStr, noncestr, timestamp, sign, new PayListener() {
                        // onFinish reports success through onLoadStart, the same signal that
                        // alipayPay uses for status 9000.
                        @Override
                        public void onFinish() {
                            dismissPayDialog();
                            if (callback != null) {
                                callback.onLoadStart();
                            }
                        }

                        // onStep reports failure whatever errorCode it receives.
                        @Override
                        public void onStep(int errorCode) {
                            dismissPayDialog();
                            if (callback != null) {
                                callback.notifyLoadFinish(false);
                            }
                        }
                    });
        } catch (Exception e) {
            dismissPayDialog();
            if (callback != null) {
                callback.notifyLoadFinish(false);
            }
            e.printStackTrace();
        }
    }

    /**
     * Passes payContent to PayManager.pay as an unparsed string.
     */
    private static void alipayPay(final Activity activity, String orderData, PageLoadCallback callback) {
        try {
            JSONObject object = new JSONObject(orderData);
            String payContentS = object.optString("payContent");
            PayManager.getInstance().pay(activity, payContentS, true, new PayManager.PayCallback() {
                @Override
                public void onPayResult(PayManager.PayResult payResult) {
                    dismissPayDialog();
                    if (callback != null) {
                        // Only result status "9000" counts as success; any other status reports
                        // failure.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")){
                            callback.onLoadStart();
                        } else {
                            callback.notifyLoadFinish(false);
                        }
                    }
                }
            });

        } catch (Exception e) {
            dismissPayDialog();
            if (callback != null) {
                callback.notifyLoadFinish(false);
            }
            e.printStackTrace();
        }
    }

    /**
     * Exceptions from dismissing are swallowed, so the callback report after each call still runs.
     */
    private static void dismissPayDialog() {
        try {
            if (payModeBuilder != null) {
                payModeBuilder.dismissDialog();
            }
        } catch (Exception e) {
        }
    }
}
