/*
 * Posts a form map through HttpUtils.postJava and turns the reply into a typed result for a
 * TypeCallback. The body is decoded by ResponseDecoder and read as JSON with code, msg and data
 * fields. The data part is handed to onSuccess either as text or parsed by JsonUtils into the
 * callback's responseType. The requesting flag lets one call per instance be in flight at a time.
 */
package com.pelraria.business.common.callback;

import com.pelraria.business.app.bean.AppEvent;
import com.pelraria.business.app.event.AppChangeNotifier;
import com.pelraria.business.crypto.ResponseDecoder;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.HttpUtils;
import com.pelraria.business.utils.LogUtil;
import com.pelraria.lib.common.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

public class ApiRequest {
    private boolean requesting = false;
    private boolean active = true;

    /**
     * A call made while another is still pending returns at once, and its callback is never
     * invoked.
     */
    public <T> void request(final String url, Map<String, String> map, final TypeCallback<T> callback) {
        if (requesting) {
            return;
        }
        requesting = true;
        active = true;
        LogUtil.debug("url=" + url + " map=" + JsonUtils.toJson(map));
        HttpUtils.postJava(url, map, new HttpCallback() {
            public void onSuccess(String content) {
                // Cleared before any callback runs, so a callback may start the next request on
                // this same instance.
                ApiRequest.this.requesting = false;
                // A null body, or an instance whose active flag is false, ends in onFailure with
                // the fixed network-error message.
                if (content == null || callback == null || !ApiRequest.this.active) {
                    if (callback != null) {
                        callback.onFailure("", "网络异常，请检查后重试");
                    }
                    return ;
                }
                try {
                    content = ResponseDecoder.decryptResponse(content);
                    LogUtil.debug("url=" + url + " \nresult=" + content);

                    JSONObject json = new JSONObject(content);
                    String code = json.optString("code");
                    String msg = json.isNull("msg") ? "" : json.optString("msg");
                    // Codes "1001" and "200" both count as success; for example
                    // {"code":"200","data":{"id":1}} passes the text {"id":1} on.
                    if ("1001".equals(code) || "200".equals(code)) {
                        content = json.optString("data");
                        if (callback.responseType == String.class) {
                            callback.onSuccess((T) content);
                        } else {
                            T data = JsonUtils.fromJson(content, callback.responseType);
                            callback.onSuccess(data);
                        }
                    } else if ("2002".equals(code)) {
                        callback.onFailure(code, msg);
                        AppEvent append = new AppEvent();
                        append.setCode(57);
                        AppChangeNotifier.getInstance().dispatch(append);
                    } else {
                        callback.onFailure(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure("", "网络异常，请检查后重试");
                }
            }

            public void onFailure(String msg) {
                LogUtil.debug("url=" + url + " errorMsg=" + msg);
                ApiRequest.this.requesting = false;
                if (callback != null && ApiRequest.this.active) {
                    callback.onFailure("", "网络异常，请检查后重试");
                }
            }
        });
    }
}
