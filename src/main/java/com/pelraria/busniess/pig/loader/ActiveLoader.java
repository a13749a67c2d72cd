package com.pelraria.busniess.pig.loader;

import com.pelraria.business.ApiUrls;
import com.pelraria.busniess.pig.bean.ActiveInfo;
import com.pelraria.busniess.pig.presenter.PigRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the user center's activity tiles and wallet buttons; a failure hands on null.
 */
public class ActiveLoader {
    public interface Callback {
        void onLoaded(ActiveInfo info);
    }

    private final PigRequest request = new PigRequest();

    public void load(final Callback callback) {
        request.post(ApiUrls.myPagesUrl, new HashMap<String, String>(), ActiveInfo.class, new PigRequest.Callback<ActiveInfo>() {
            @Override
            public void onSuccess(ActiveInfo body, JSONObject json) {
                // body can still be null if the reply has no usable content.
                callback.onLoaded(body);
            }

            @Override
            public void onFailure(String msg) {
                // A failure still calls back, with null, so the caller must handle a missing
                // ActiveInfo.
                callback.onLoaded(null);
            }
        });
    }

    public void destroy() {
        // After release, a reply still in flight is dropped and the callback never fires.
        request.release();
    }
}
