package com.pelraria.busniess.pig.presenter;

import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.lib.common.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Posts one pig request and parses the whole reply ({code, msg, data}) into the bean the screens
 * read through getData(); code 1001 or 200 is success.
 */
public class PigRequest {
    public interface Callback<T> {
        void onSuccess(T body, JSONObject json);

        void onFailure(String msg);
    }

    /**
     * released is never reset. Once set, every reply to this object is dropped, including replies
     * to later posts.
     */
    private boolean released;

    public void release() {
        released = true;
    }

    public <T> void post(String url, Map<String, String> params, final Class<T> type, final Callback<T> callback) {
        HttpUtils.postJava(url, params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if (released || callback == null) {
                    return;
                }
                try {
                    // The decrypted text is used twice: parsed as json here, and deserialized into
                    // the bean below.
                    String content = ResponseDecoder.decryptResponse(response);
                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    // The code is compared as a string. optString turns a numeric 200 into "200",
                    // so either form matches.
                    if ("1001".equals(code) || "200".equals(code)) {
                        callback.onSuccess(type == null ? null : JsonUtils.fromJson(content, type), json);
                    } else {
                        callback.onFailure(json.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onFailure("网络异常，请检查后重试");
                }
            }

            @Override
            public void onFailure(String msg) {
                if (!released && callback != null) {
                    callback.onFailure("网络异常，请检查后重试");
                }
            }
        });
    }
}
