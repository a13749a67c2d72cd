/*
 * Implements the engine's HTTP protocol on the core HttpRequests builders, turning each call into
 * an asynchronous request whose outcome reaches the engine's HttpCallback. One HttpManager.Params
 * field is reused across calls: each call clears it, fills it from the given map and builds the
 * request from it. get and post run the response body through RequestParamUtils.decodePayload
 * before delivery. postJson sends only a JSON body and delivers the response as received. Only
 * post adds a retry interceptor, and an empty url fails at once with ERROR_URL_EMPTY, before any
 * request is made.
 */
package com.my.sdk.stpush.business.gateway;

import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.HttpRequests;
import com.my.sdk.core.http.JsonBody;
import com.my.sdk.core.http.simple.GetRequest;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.core.http.simple.PostRequest;
import com.my.sdk.core_framework.util.lang.NumberUtils;
import com.my.sdk.stpush.business.push.engine.net.HttpCallback;
import com.my.sdk.stpush.business.push.engine.net.HttpProtocol;
import com.my.sdk.stpush.business.push.engine.util.ProtocolUtils;
import com.my.sdk.stpush.common.api.callback.StringCallback;
import com.my.sdk.stpush.common.inner.token.RetryInterceptor;
import com.my.sdk.stpush.common.util.RequestParamUtils;

import java.util.Map;

/**
 * 默认的HTTP协议实现类
 */
class HttpSender implements HttpProtocol<String> {

    /**
     * Code handed to onFailure when the url is empty; no request is sent in that case.
     */
    public static final int ERROR_URL_EMPTY = -1073741823;
    /**
     * Reused parameter builder. It is built into each request only after ensureClient and
     * applyHeaders have run.
     */
    protected HttpManager.Params client = HttpManager.newParams();

    private void ensureClient() {

        //清空上一次请求留下的参数
        if (!ProtocolUtils.isNull(client)) {
            // Clearing first keeps parameters from the previous request out of this one.
            client.clear();
        }
    }

    private HttpManager.Params applyHeaders(Map<String, String> params) {

        if (ProtocolUtils.isNull(client)) {
            // Recreates the builder if it was ever nulled, so the put calls below have a target.
            client = HttpManager.newParams();
        }

        // A null map leaves the builder empty, because ensureClient already cleared it.
        if (ProtocolUtils.isNull(params)) {
            return client;
        }

        for (Map.Entry<String, String> pair : params.entrySet()) {
            // Skips null entries and entries with empty keys; a null value is still put.
            if (ProtocolUtils.isNull(pair) || ProtocolUtils.isEmpty(pair.getKey())) {
                continue;
            }
            client.put(pair.getKey(), pair.getValue(), new boolean[0]);
        }
        return client;
    }

    private void notifySuccess(String data, HttpCallback callback) {
        if (ProtocolUtils.isNull(callback)) {
            return;
        }
        callback.onSuccess(data);
    }

    private void notifyFailure(int code, String msg, HttpCallback callback) {
        if (ProtocolUtils.isNull(callback)) {
            return;
        }
        callback.onFailure(code, msg);
    }

    @Override
    public void get(String url, Map<String, String> params, final HttpCallback<String> callback) {
        ensureClient();
        // The url check runs after ensureClient, so even a rejected call leaves the builder
        // cleared.
        if (ProtocolUtils.isEmpty(url)) {
            notifyFailure(ERROR_URL_EMPTY, "url maybe empty", callback);
            return;
        }
        applyHeaders(params);

        // Every request from this sender carries the same tag, the sender's hashCode.
        GetRequest.Builder request = (GetRequest.Builder) ((GetRequest.Builder) HttpRequests.get(url)
                .tag(Integer.valueOf(hashCode()))).params(client.build(), new boolean[0]);

        request.execute(new StringCallback() {
            @Override
            public void onResult(Object result, HttpResponse response) {
                // onResult only forwards to the empty onStringResult; the engine callback is
                // reached through onSuccess and onError alone.
                onStringResult((String) result, response);
            }

            @Override
            public void onSuccess(HttpResponse response, String data) {
                // The body is decoded before delivery, so the callback sees the decoded text.
                String plain = RequestParamUtils.decodePayload(data);
                HttpSender.this.notifySuccess(plain, callback);
            }

            @Override
            public void onError(String code, String message, HttpResponse response, Exception e) {
                // The string error code is converted with NumberUtils.toInt before it is passed
                // on.
                HttpSender.this.notifyFailure(NumberUtils.toInt(code), message, callback);
            }

            public void onStringResult(String result, HttpResponse<String, Exception> response) {
            }
        });
    }

    @Override
    public void post(String url, Map params, final HttpCallback callback) {
        ensureClient();
        if (ProtocolUtils.isEmpty(url)) {
            notifyFailure(ERROR_URL_EMPTY, "url maybe empty", callback);
            return;
        }
        applyHeaders(params);
        // The parameters are sent as form fields in the POST body, not in the query string.
        PostRequest.Builder request = (PostRequest.Builder) ((PostRequest.Builder) HttpRequests.post(url)
                .tag(Integer.valueOf(hashCode()))).formParams(client.build(), new boolean[0]);
        // Only form posts get this RetryInterceptor; get and postJson run without one.
        request = (PostRequest.Builder) request.retry(new RetryInterceptor(2, false, true));
        request.execute(new StringCallback() {
            @Override
            public void onResult(Object result, HttpResponse response) {
                onStringResult((String) result, response);
            }

            @Override
            public void onSuccess(HttpResponse response, String body) {
                String plain = RequestParamUtils.decodePayload(body);
                HttpSender.this.notifySuccess(plain, callback);
            }

            @Override
            public void onError(String code, String message, HttpResponse response, Exception ex) {
                HttpSender.this.notifyFailure(NumberUtils.toInt(code), message, callback);
            }

            public void onStringResult(String result, HttpResponse<String, Exception> response) {
            }
        });
    }

    @Override
    public void postJson(String url, String json, Map params, final HttpCallback callback) {
        ensureClient();
        if (ProtocolUtils.isEmpty(url)) {
            notifyFailure(ERROR_URL_EMPTY, "url maybe empty", callback);
            return;
        }
        String payload = json;
        // A null or empty json string becomes an empty JSON body.
        if (ProtocolUtils.isEmpty(payload)) {
            payload = "";
        }
        String response = payload;
        ((PostRequest.Builder) ((PostRequest.Builder) HttpRequests.post(url).tag(Integer.valueOf(hashCode())))
                .body(new JsonBody(response))).execute(new StringCallback() {
            @Override
            public void onResult(Object result, HttpResponse response) {
                onStringResult((String) result, response);
            }

            @Override
            public void onSuccess(HttpResponse response, String result) {

                // The body is delivered as received, without the decodePayload step used by get
                // and post.
                HttpSender.this.notifySuccess(result, callback);
            }

            @Override
            public void onError(String code, String message, HttpResponse response, Exception ex) {
                HttpSender.this.notifyFailure(NumberUtils.toInt(code), message, callback);
            }

            public void onStringResult(String result, HttpResponse<String, Exception> response) {
            }
        });
    }
}
