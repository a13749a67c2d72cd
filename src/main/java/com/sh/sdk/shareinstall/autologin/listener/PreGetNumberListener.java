package com.sh.sdk.shareinstall.autologin.listener;

public interface PreGetNumberListener {
    void onPreGetNumberSuccess(String number);

    /**
     * Called when the number cannot be fetched, with a message describing why.
     */
    void onPreGetNumberError(String msg);
}
