/*
 * Lazy singleton that starts the QQ login screen and keeps the listener passed to login. onQQError
 * and onQQLoginSuccess forward results to that listener.
 */
package com.pelraria.busniess.login.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.account.bean.LoginInfo;
import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.busniess.login.callback.LoginResultCallback;
import com.pelraria.busniess.login.util.TokenStorage;
import com.pelraria.busniess.login.view.activity.QQLoginActivity;

/**
 * QQ登录管理类
 */
public class QQLoginManager {

    private static QQLoginManager instance;
    private Context context;
    private Oauth2AccessToken accessToken;
    private LoginResultCallback listener;

    public static QQLoginManager getInstance() {
        if (instance == null) {
            synchronized (QQLoginManager.class) {
                if (instance == null) {
                    instance = new QQLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the token stored under key 3 once, using the application context rather than any
     * activity.
     */
    private QQLoginManager() {
        context = AppContext.getContext();
        accessToken = TokenStorage.readToken(context, 3);
    }

    public void login(Activity activity, LoginResultCallback listener) {
        // Each call replaces the listener, so only the most recent login hears the result.
        this.listener = listener;
        activity.startActivity(new Intent(activity, QQLoginActivity.class));
    }

    public void onQQError(int errorCode) {
        // Error 1 is reported as code -3 and error 2 as -2, both with login type 3 and an empty
        // message; other codes are dropped.
        switch (errorCode) {
            case 1:
                if (listener != null) {
                    listener.onLoginError(3, -3, "");
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onLoginError(3, -2, "");
                }
                break;
        }
    }

    public void onQQLoginSuccess(LoginInfo info) {
        if (listener != null) {
            listener.onLoginSuccess(info);
        }
    }
}
