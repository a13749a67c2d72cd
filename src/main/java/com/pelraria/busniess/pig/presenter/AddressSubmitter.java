package com.pelraria.busniess.pig.presenter;

import android.text.TextUtils;

import com.pelraria.business.ApiUrls;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the receiver address of a prize: a first exchange when there is no order id yet,
 * otherwise an edit of that order's address.
 */
public class AddressSubmitter {
    public interface SubmitCallback {
        void onFailure(String msg);

        void onSuccess();
    }

    private final PigRequest request = new PigRequest();

    public void submit(final SubmitCallback callback, String type, String newType, String id, String phone, String name, String region, String address) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("new_type", newType);
        params.put("id", id);
        params.put("mobile", phone);
        params.put("real_name", name);
        params.put("region", region);
        params.put("address", address);
        // A null or empty id picks orderExchangeUrl, and any other id picks editInfoUrl. All seven
        // params are sent either way.
        request.post(TextUtils.isEmpty(id) ? ApiUrls.orderExchangeUrl : ApiUrls.editInfoUrl, params, null, new PigRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object body, JSONObject json) {
                // No bean type is given, so success carries no data to the caller.
                callback.onSuccess();
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }
}
