package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.core2.storage.PrefsStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Keeps the app's user parameters until the next online event uploads them. */
public final class ParamsSaver {
    /**
     * One preference holds all the params as a JSON string; "" means nothing waits to be uploaded.
     */
    private static final String KEY = "si_user_params";

    public static void saveParams(Context context, String sex, String age, String city, String role,
                                  String roleId, String roleLevel, String customParams) {
        JSONObject json = new JSONObject();
        // A null argument leaves its key out of the JSON, and a failed put is ignored, keeping the
        // fields added before it.
        try {
            json.put("sex", sex).put("age", age).put("city", city).put("role", role)
                    .put("role_id", roleId).put("role_level", roleLevel).put("custom_params", customParams);
        } catch (Exception ignored) {
        }
        PrefsStore.putString(context, KEY, json.toString());
    }

    /**
     * Nothing is sent when params are disabled or none are stored. The stored value is cleared
     * only after the post gives a result, so a failed upload is sent again on the next call.
     */
    public static void uploadParams(Context context, boolean paramsDisabled) {
        String saved = PrefsStore.getString(context, KEY, "");
        if (paramsDisabled || saved.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            // Every value is read back with optString, so all of them go as strings; unreadable
            // JSON leaves the map empty.
            JSONObject json = new JSONObject(saved);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                params.put(key, json.optString(key));
            }
        } catch (Exception ignored) {
        }
        if (NetRegistry.getInstance().get().post(context, "/si/report/params", params) != null) {
            PrefsStore.putString(context, KEY, "");
        }
    }
}
