package com.pelraria.busniess.login.callback;

import com.pelraria.business.app.account.bean.LoginInfo;

/**
 * The result of a third-party login, bind or unbind. Senders call it under several names
 * (onLoginSuccess, onLoginError, onLoginFailure, onFailure); each reaches onSuccess or onError.
 */
public interface LoginResultCallback {
    default void onSuccess(LoginInfo loginInfo) {
    }

    default void onError(int platform, int code, String msg) {
    }

    /**
     * onFailure forwards to onError, so overriding onFailure also catches onLoginError and
     * onLoginFailure, but not direct onError calls.
     */
    default void onFailure(int platform, int code, String msg) {
        onError(platform, code, msg);
    }

    default void onLoginSuccess(LoginInfo loginInfo) {
        onSuccess(loginInfo);
    }

    default void onLoginError(int platform, int code, String msg) {
        onFailure(platform, code, msg);
    }

    default void onLoginFailure(int platform, int code, String msg) {
        onFailure(platform, code, msg);
    }
}
