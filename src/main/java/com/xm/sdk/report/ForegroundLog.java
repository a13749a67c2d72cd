package com.xm.sdk.report;

import com.xm.sdk.listener.AnalyticsListener;
import com.xm.xmcommon.business.config.HostLinkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the app going to the foreground or the background, and tells the host's listener.
 */
public class ForegroundLog {
    private static AnalyticsListener listener;

    public static void setListener(AnalyticsListener listener) {
        ForegroundLog.listener = listener;
    }

    public static void report(boolean foreground) {
        Map<String, String> params = new HashMap<>();
        // "1" is foreground, "0" background. The host's listener is called even when no log host
        // is set and nothing is sent.
        params.put("state", foreground ? "1" : "0");
        EventLog.send(HostLinkConfig.getInstance().getLogAppOnline(), params);
        if (listener != null) {
            listener.onForegroundChanged(foreground);
        }
    }
}
