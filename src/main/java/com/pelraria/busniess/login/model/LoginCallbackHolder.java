/*
 * Keeps one LoginHolder.LoginMarker reference, which clearCallback drops by setting it to null.
 */
package com.pelraria.busniess.login.model;

import com.pelraria.busniess.login.LoginHolder;

/**
 * 登录回调
 */
public class LoginCallbackHolder {

    private LoginHolder.LoginMarker callback;

    public void clearCallback() {
        callback = null;
    }
}
