package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginInitListener {
    void onInitSuccess();

    /**
     * Called when initialization fails, with a message describing why.
     */
    void onInitError(String msg);
}
