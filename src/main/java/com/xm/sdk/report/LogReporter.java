package com.xm.sdk.report;

import com.xm.xmcommon.business.config.HostLinkConfig;

import org.json.JSONObject;

/**
 * Logs the time spent on a page, batched by the config's pageonline-num.
 */
public class LogReporter {
    private static final LogQueue queue = new LogQueue();

    public static void report(String key, long costMillis) {
        try {
            // An item looks like {"page":"home","time":1500}. Any exception, including one from
            // reading the config, drops the item.
            JSONObject item = new JSONObject().put("page", key).put("time", costMillis);
            HostLinkConfig config = HostLinkConfig.getInstance();
            queue.add(item, config.getPageOnlineNum(), config.getLogPageOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
