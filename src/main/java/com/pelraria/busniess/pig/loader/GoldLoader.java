package com.pelraria.busniess.pig.loader;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.presenter.PigRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the piggy bank (the 红包券 balance); the flag is handed back with it.
 */
public class GoldLoader {
    public interface Callback {
        void onLoaded(GoldInfo info, boolean isRequestByBalance);
    }

    private final PigRequest request = new PigRequest();

    /**
     * isRequestByBalance is only passed back unchanged, so the caller can tell which kind of load
     * a reply answers.
     */
    public void load(final Callback callback, final boolean isRequestByBalance) {
        request.post(ApiUrls.collectingTinInfoUrl, new HashMap<String, String>(), GoldInfo.class, new PigRequest.Callback<GoldInfo>() {
            @Override
            public void onSuccess(GoldInfo body, JSONObject json) {
                callback.onLoaded(body, isRequestByBalance);
            }

            // A failure is swallowed. The callback is not called and the caller keeps what it
            // showed before.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void destroy() {
        request.release();
    }
}
