package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginStatusCallBack {
    /**
     * All three values are reported together in a single callback.
     */
    void callBack(boolean initialized, boolean available, String operatorType);
}
