// Stand-in for the hot-patch server client: keeps its settings; there is no patch server, so fetches fail.
package com.tordavex.sdk.server;

import android.content.Context;
import android.util.Log;

import com.tordavex.sdk.server.config.DynamicConfigListener;
import com.tordavex.sdk.server.config.ServerConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TinkerServerClient {
    private final Map<String, String> conditions = new HashMap<>();
    private int fetchPatchInterval;
    private int fetchDynamicConfigInterval;

    public static TinkerServerClient create(Context context, ServerConfig config, ServerSettings settings) {
        return new TinkerServerClient();
    }

    public void setPatchCondition(String key, String value) {
        conditions.put(key, value);
    }

    public void setFetchPatchInterval(int hours) {
        fetchPatchInterval = hours;
    }

    public void setFetchDynamicConfigInterval(int hours) {
        fetchDynamicConfigInterval = hours;
    }

    public void fetchDynamicConfig(DynamicConfigListener listener, boolean getCurrentInfo) {
        if (listener != null) {
            listener.onFail(new IOException("no patch server"));
        }
    }

    public void fetchPatchUpdate(boolean getCurrentInfo) {
        Log.i("TinkerServerClient", "no patch server, conditions " + conditions);
    }
}
