/*
 * Sends a string request to a caller-given URL and reports the outcome to the caller's
 * HttpCallback. Supported map values are copied into the inherited httpClient builder. The call is
 * enqueued with a RetryInterceptor that allows two retries and signs the parameters. Response
 * bodies pass through RequestParamUtils.decodePayload before reaching the callback, and a null
 * callback means every outcome is ignored.
 */
package com.my.sdk.stpush.common.inner.request;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.event.callback.HttpCallback;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.common.base.AppDelegateRegistry;
import com.my.sdk.stpush.common.inner.token.RetryInterceptor;
import com.my.sdk.stpush.common.net.callback.StringCallback;
import com.my.sdk.stpush.common.util.RequestParamUtils;

import java.util.Iterator;
import java.util.Map;

public class ParamRequest extends AppDelegateRegistry {

    public static ParamRequest getInstance() {
        return obtain(ParamRequest.class);
    }

    /**
     * A blank or null url ends the call with onError carrying empty code and message and null
     * response and exception, and nothing is sent. The builder is cleared first so that parameters
     * from an earlier call on this instance are not sent again.
     */
    public void request(String url, Map<String, Object> params, final HttpCallback<String, String> callback) {
        httpClient.clear();
        if (CoreUtils.trimToEmptyNull(url)) {
            if (!CoreUtils.isEmpty(callback)) {
                callback.onError("", "", null, null);
            }
            return;
        }
        // Entries that are null or have a blank key are skipped. Only Integer, String, Boolean,
        // Float, Double, Long and Short values are copied, and any other value, including null, is
        // dropped without notice. The checks are separate ifs, but these classes are unrelated, so
        // at most one of them matches.
        if (!CoreUtils.isEmpty(params)) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> p = iterator.next();
                if (CoreUtils.isEmpty(p)) {
                    continue;
                }
                if (CoreUtils.trimToEmptyNull(p.getKey())) {
                    continue;
                }
                Object value = p.getValue();
                if (value instanceof Integer) {
                    httpClient.put(p.getKey(), (Integer) value);
                }
                if (value instanceof String) {
                    httpClient.put(p.getKey(), (String) value);
                }
                if (value instanceof Boolean) {
                    httpClient.put(p.getKey(), (Boolean) value);
                }
                if (value instanceof Float) {
                    httpClient.put(p.getKey(), (Float) value);
                }
                if (value instanceof Double) {
                    httpClient.put(p.getKey(), (Double) value);
                }
                if (value instanceof Long) {
                    httpClient.put(p.getKey(), (Long) value);
                }
                if (value instanceof Short) {
                    httpClient.put(p.getKey(), (Short) value);
                }
            }
        }
        Http.stringRequest(url)
                .tag(hashCode())
                .params(httpClient.build())
                .interceptor(new RetryInterceptor(2))
                .enqueue(new StringCallback<String>() {
                    @Override
                    public void onSuccess(String body, HttpResponse<String, Exception> response) {
                        // The decoded body is handed over as both the parsed result and the raw
                        // text.
                        String decodeBody = RequestParamUtils.decodePayload(body);
                        if (CoreUtils.isEmpty(callback)) {
                            return;
                        }
                        callback.onSuccess(decodeBody, decodeBody, response);
                    }

                    @Override
                    public void onFailed(HttpResponse<String, Exception> response, String raw) {
                        // On failure the raw body is decoded the same way before it is passed
                        // back.
                        String decodeBody = RequestParamUtils.decodePayload(raw);
                        if (CoreUtils.isEmpty(callback)) {
                            return;
                        }
                        callback.onFailed(response, decodeBody);
                    }

                    @Override
                    public void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                        if (CoreUtils.isEmpty(callback)) {
                            return;
                        }
                        callback.onError(code, msg, response, e);
                    }
                });
    }
}
