package com.sh.sdk.shareinstall.core2.report;

import com.sh.sdk.shareinstall.core2.callback.ParamsResultCallback;

import org.json.JSONObject;

/** Takes the install's channel and data out of the verified match. */
public final class FirstParamsFetcher {
    public void fetch(String result, ParamsResultCallback callback) {
        String channel = "";
        String data = "";
        // Null or malformed text gives "" for both values, and a missing field gives "" for that
        // one; the callback runs either way.
        try {
            JSONObject json = new JSONObject(result);
            channel = json.optString("channel");
            data = json.optString("data");
        } catch (Exception ignored) {
        }
        callback.onResult(channel, data);
    }
}
