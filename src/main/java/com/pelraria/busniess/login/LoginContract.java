package com.pelraria.busniess.login;

/**
 * 登录注册相关接口类
 */
public interface LoginContract {
    /**
     * These are shared start and failure hooks. onFailureWithCode carries the server code for
     * callers that branch on it.
     */
    interface LoginCallback {
        /** The SMS code was sent; the screens implement it under one of these two names. */
        default void onSendCodeSuccess() {
            onSmsCodeSent();
        }

        default void onSmsCodeSent() {
        }
        void onFailure(String msg);
        void onFailureWithCode(String code, String msg);
    }

    interface LoginPresenter extends LoginCallback {
        void onRegistered();
    }

    interface LoginStateListener extends LoginCallback {
        void onVerified();
    }

    interface LoginBindListener extends LoginCallback {
        void onCaptchaLoaded(String imageCode);
    }
}
