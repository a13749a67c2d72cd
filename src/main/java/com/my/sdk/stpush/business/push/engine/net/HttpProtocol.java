package com.my.sdk.stpush.business.push.engine.net;

import java.util.Map;

/**
 * The HTTP transport the engine is given.
 */
public interface HttpProtocol<T> {
    void get(String url, Map<String, String> params, HttpCallback<T> callback);

    /**
     * post and postJson take raw types, so their arguments are not type-checked.
     */
    void post(String url, Map params, HttpCallback callback);

    void postJson(String url, String json, Map params, HttpCallback callback);
}
