package com.my.sdk.core.http.event.callback;

import com.my.sdk.core.http.simple.HttpResponse;

/**
 * Result of a push request: the parsed value V and the raw text K. Each method is empty unless
 * overridden.
 */
public abstract class HttpCallback<K, V> {

    /**
     * V is the parsed result and K the raw text.
     */
    public void onSuccess(V result, K raw, HttpResponse<K, Exception> response) {
    }

    /**
     * A server answer that is not a success; reported as an error unless overridden.
     */
    public void onFailed(HttpResponse<K, Exception> response, String raw) {
        // A null response gives code "". The raw text becomes msg, and the exception is null.
        onError(response == null ? "" : String.valueOf(response.code()), raw, response, null);
    }

    public void onError(String code, String msg, HttpResponse<K, Exception> response, Exception e) {
    }
}
