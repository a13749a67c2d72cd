package com.my.sdk.stpush.common.api.callback;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.simple.HttpResponse;

/**
 * Text result of an engine request; a success is also handed to onResult.
 */
public abstract class StringCallback {

    public void onResult(Object result, HttpResponse response) {
    }

    public void onSuccess(HttpResponse response, String data) {
    }

    public void onError(String code, String msg, HttpResponse response, Exception e) {
    }

    public static Http.Sink sink(final StringCallback callback) {
        return new Http.Sink() {
            @Override
            public void success(String body, HttpResponse<String, Exception> response) {
                // On every success, onResult runs first and onSuccess second, both with the same
                // body.
                callback.onResult(body, response);
                callback.onSuccess(response, body);
            }

            @Override
            public void failed(HttpResponse<String, Exception> response, String body) {
                // A failed response reports its HTTP status as text, so 404 becomes "404". No
                // exception is passed.
                callback.onError(String.valueOf(response.code()), body, response, null);
            }

            @Override
            public void error(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                callback.onError(code, msg, response, e);
            }
        };
    }
}
