package com.pelraria.busniess.pig.presenter;

import com.pelraria.business.ApiUrls;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits a 金豆 exchange (or edits the shipping info of an order) and confirms a delivery.
 */
public class ExchangePresenter {
    public interface Callback {
        void onSuccess();

        void onFailure(String msg);
    }

    public interface ConfirmCallback {
        void onResult(String msg);
    }

    /**
     * submitOrder and confirmDelivery share this request, so release drops pending replies of
     * both.
     */
    private final PigRequest request = new PigRequest();

    public void submitOrder(final Callback callback, boolean isEdit, String type, String id, String phone, String name, String region, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        params.put("mobile", phone);
        params.put("real_name", name);
        params.put("region", region);
        params.put("address", address);
        // isEdit picks editGoldMallInfoUrl, otherwise goldExchangeUrl. The same six params are
        // sent either way.
        request.post(isEdit ? ApiUrls.editGoldMallInfoUrl : ApiUrls.goldExchangeUrl, params, null, new PigRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object body, JSONObject json) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }

    public void confirmDelivery(String orderId, final ConfirmCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        request.post(ApiUrls.confirmGoldMallReceiptUrl, params, null, new PigRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object body, JSONObject json) {
                // Success and failure both end in onResult with a message. Success passes the
                // server's msg, "" if absent, and the callback does not say which outcome
                // occurred.
                callback.onResult(json.optString("msg"));
            }

            @Override
            public void onFailure(String msg) {
                callback.onResult(msg);
            }
        });
    }

    public void release() {
        request.release();
    }
}
