package com.sh.sdk.shareinstall.listener;

/**
 * onError carries a message; onSuccess carries nothing.
 */
public interface SDKInitListener {
    void onSuccess();

    void onError(String msg);
}
