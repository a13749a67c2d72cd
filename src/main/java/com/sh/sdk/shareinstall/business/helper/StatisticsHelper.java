package com.sh.sdk.shareinstall.business.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.listener.AppGetStatisticsListener;

import org.json.JSONObject;

import java.util.Collections;

/** Asks the server for this install's first parameters (its channel); "" when it has none. */
public final class StatisticsHelper {
    /**
     * Blocks on the network, so call it off the main thread. On failure the listener gets "" and
     * "request failed"; on success the message is "".
     */
    public void getStatistics(Context context, String appKey, String appHash, AppGetStatisticsListener listener) {
        JSONObject data = NetRegistry.getInstance().get().post(context, "/si/statistics",
                Collections.singletonMap("apphash", appHash == null ? "" : appHash));
        if (listener != null) {
            listener.onGetStatisticsFinish(data == null ? "" : data.toString(), data == null ? "request failed" : "");
        }
    }
}
