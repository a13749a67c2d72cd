/*
 * Declares the contract for a password-free login service: initialising with a listener, reporting
 * availability and operator type, registering status and pre-fetch callbacks, opening the login
 * page from an Activity, closing it, applying a theme and releasing resources.
 */
package com.sh.sdk.shareinstall.autologin.business.a;

import android.app.Activity;
import android.content.Context;

import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginStatusCallBack;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

public interface AvoidPwdLoginService {
    void init(Context context, AvoidPwdLoginInitListener callBack);

    boolean isAvailable();

    String getOperatorType();

    void setStatusCallBack(AvoidPwdLoginStatusCallBack callBack);

    void setPreGetNumberListener(PreGetNumberListener callback);

    void login(Activity activity, boolean isCenter, AvoidPwdLoginListener loginListener);

    void finishLogin();

    void setThemeConfig(AuthLoginThemeConfig authLoginThemeConfig);

    void release();
}
