/*
 * Declares what a carrier login page offers: silent or interactive number prefetch, showing the
 * auth page, and reporting prefetch and page state.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;

import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

public interface LoginPage {

    /**
     * 展示授权页面
     *
     * @param activity 当前页面
     */
    void showLoginPage(Activity activity, boolean isWindowMode);

    boolean isPreLoginSuccess();

    boolean isFinishing();

    void setPreGetNumberListener(PreGetNumberListener listener);

    void preLogin(boolean isAutoLogin);
}
