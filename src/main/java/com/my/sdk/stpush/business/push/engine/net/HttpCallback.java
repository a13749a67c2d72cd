package com.my.sdk.stpush.business.push.engine.net;

/**
 * This carries the result of a request made through HttpProtocol: either a result, or a code and a
 * message.
 */
public interface HttpCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
