package com.pelraria.busniess.pig.presenter;

import com.google.gson.reflect.TypeToken;
import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.bean.EmailRewardInfo;
import com.pelraria.lib.common.utils.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads one mail on the server (marks it read); the reply holds the mail's rewards, if any.
 */
public class EmailPresenter {
    public interface EmailPresenterCallback {
        void onSuccess(String msg, List<EmailRewardInfo> data);

        void onFailure(String error);
    }

    /**
     * Protected so EmailRewardPresenter, in the same package, can release this request.
     */
    protected final PigRequest request = new PigRequest();

    public void readMail(final EmailPresenterCallback callback, String mailId) {
        Map<String, String> params = new HashMap<>();
        params.put("mail_id", mailId);
        request.post(ApiUrls.mailInfoUrl, params, null, new PigRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object body, JSONObject json) {
                List<EmailRewardInfo> rewards = null;
                // rewards stays null when data is missing or not an array. Callers must accept a
                // null list.
                if (json.optJSONArray("data") != null) {
                    rewards = JsonUtils.fromJson(json.optJSONArray("data").toString(), new TypeToken<List<EmailRewardInfo>>() {
                    }.getType());
                }
                // msg is the server's message, or "" when the reply has none.
                callback.onSuccess(json.optString("msg"), rewards);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }
        });
    }
}
