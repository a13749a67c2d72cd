package com.my.sdk.stpush.common.net.callback;

import com.my.sdk.core.http.simple.HttpResponse;

/**
 * Text result of a push server request.
 */
public abstract class StringCallback<T> {

    public abstract void onSuccess(String body, HttpResponse<String, Exception> response);

    /**
     * onFailed receives the raw body text next to the response.
     */
    public abstract void onFailed(HttpResponse<String, Exception> response, String raw);

    public abstract void onError(String code, String msg, HttpResponse<String, Exception> response, Exception e);
}
