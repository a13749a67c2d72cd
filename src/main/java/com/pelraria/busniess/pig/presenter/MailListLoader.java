package com.pelraria.busniess.pig.presenter;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.bean.EmailInfo;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the mailbox list.
 */
public class MailListLoader {
    public interface LoadCallback {
        void onLoadSuccess(EmailInfo data, boolean isDownRefresh);

        void onLoadFailed();
    }

    private final PigRequest request = new PigRequest();

    /**
     * isRefresh comes back unchanged as isDownRefresh, so the caller can tell a pull-down refresh
     * from other loads.
     */
    public void load(final LoadCallback callback, final boolean isRefresh) {
        request.post(ApiUrls.mailUrl, new HashMap<String, String>(), EmailInfo.class, new PigRequest.Callback<EmailInfo>() {
            @Override
            public void onSuccess(EmailInfo body, JSONObject json) {
                callback.onLoadSuccess(body, isRefresh);
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is dropped and only the fact of failure is reported.
                callback.onLoadFailed();
            }
        });
    }

    public void release() {
        request.release();
    }
}
