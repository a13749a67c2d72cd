package com.pelraria.busniess.pig.loader;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.presenter.PigRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks for the reward of friends newly invited; calls back only when there are some.
 */
public class InviteLoader {
    public interface Callback {
        void onReward(int count, int reward);
    }

    private final PigRequest request = new PigRequest();

    public void load(final Callback callback) {
        // No bean type is given, so body is null and the reward is read from the raw json.
        request.post(ApiUrls.invitedInfoUrl, new HashMap<String, String>(), null, new PigRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object body, JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                // A missing data object or a count of zero or less gives no callback. optInt
                // yields 0 for absent keys.
                if (data != null && data.optInt("count") > 0) {
                    callback.onReward(data.optInt("count"), data.optInt("reward"));
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void destroy() {
        request.release();
    }
}
