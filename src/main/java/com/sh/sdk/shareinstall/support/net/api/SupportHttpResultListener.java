package com.sh.sdk.shareinstall.support.net.api;

/**
 * Success carries the typed result; onError carries a numeric code and a message.
 */
public interface SupportHttpResultListener<T> {
    void onCallBackJsonData(T result);

    void onError(int code, String msg);
}
