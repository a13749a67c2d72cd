package com.my.sdk.stpush.common.util;

import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.bean.Type;

import org.json.JSONObject;

/**
 * Reads the push server's answers (decoded JSON).
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /**
     * A body that is not a JSON object reads as empty, so each parser returns false or empty
     * strings.
     */
    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static PushControl parsePushControl(String body) {
        return new PushControl(json(body).optBoolean("closeStInit"));
    }

    public static String parseServerTime(String body) {
        return json(body).optString("serverTime");
    }

    public static Type parseType(String body) {
        JSONObject object = json(body);
        return new Type(object.optString("clientId"), object.optString("serverTime"));
    }

    public static PushConfig parsePushConfig(String body) {
        JSONObject object = json(body);
        PushConfig config = new PushConfig();
        // The key is lower-case "appkey", unlike "clientId". No secret is set, so isRejected holds
        // for this config.
        config.setAppKey(object.optString("appkey"));
        config.setClientId(object.optString("clientId"));
        return config;
    }

    public static boolean parseSwitchResult(String body) {
        return json(body).optBoolean("result");
    }
}
