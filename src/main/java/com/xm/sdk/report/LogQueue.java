package com.xm.sdk.report;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects log items and sends them together once the batch size (at least 1) is reached. Items
 * are dropped while the log host is unknown.
 */
class LogQueue {
    private JSONArray items = new JSONArray();

    /**
     * A batch size of 0 or less counts as 1, so each item is sent at once.
     */
    synchronized void add(JSONObject item, int batchSize, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        items.put(item);
        if (items.length() >= Math.max(1, batchSize)) {
            Map<String, String> params = new HashMap<>();
            params.put("list", items.toString());
            // The array is replaced before the send, so items added afterwards start a new batch.
            items = new JSONArray();
            EventLog.send(url, params);
        }
    }
}
