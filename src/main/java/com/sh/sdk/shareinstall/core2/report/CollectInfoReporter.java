package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;
import android.os.Build;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;

import java.util.HashMap;
import java.util.Map;

/** Sends the device description when the config switches collection on. */
public final class CollectInfoReporter {
    public void report(Context context, String appKey) {
        Map<String, String> params = new HashMap<>();
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        // Blocks on the calling thread. The reply is ignored, and nothing records that the report
        // was sent.
        NetRegistry.getInstance().get().post(context, "/si/report/collect", params);
    }
}
