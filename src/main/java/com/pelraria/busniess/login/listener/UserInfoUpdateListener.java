package com.pelraria.busniess.login.listener;

/**
 * The result of a profile update: the server's message, or its code and message.
 */
public interface UserInfoUpdateListener {
    void onUpdateSuccess(String msg);

    /**
     * The code arrives as a string, unlike the int codes of LoginResultCallback.
     */
    void onUpdateFailed(String code, String msg);
}
