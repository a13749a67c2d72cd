/*
 * Hosts the authorization page as an activity. onCreate applies the optional window theme, builds
 * an AutoLoginView with the stored extra info as the number and operator code "3", records itself
 * in a static field and reports a dot. Clicks from the view map to the AutoLoginListener held in
 * AutoLoginStore: login to onSuccess, other-way to onCancel, the back view or back key to
 * onTimeout, and custom views to onFailure with the view id. The first three share
 * hasAuthCallbacked, so at most one of them fires per activity instance.
 */
package com.sh.sdk.shareinstall.autologin.business.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sh.sdk.shareinstall.autologin.bean.AuthLoginThemeConfig;
import com.sh.sdk.shareinstall.autologin.business.DotReporter;
import com.sh.sdk.shareinstall.autologin.business.AutoLoginStore;
import com.sh.sdk.shareinstall.autologin.business.c.AutoLoginListener;

/**
 * 用于承载授权页的界面
 */
public class UnicomLoginAuthActivity extends Activity implements AutoLoginView.AutoLoginListener {

    /**
     * Written in onCreate and read by getInstance, both of which lock on the class object.
     */
    private static UnicomLoginAuthActivity instance;

    /**
     * Set by the first success, cancel or switch notification; any later one returns early.
     */
    private boolean hasAuthCallbacked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查系统销毁时缓存的Activity引用。如果有，就直接finish自己
        if (savedInstanceState != null) {
            finish();
        }

        AuthLoginThemeConfig uiConfig = AutoLoginStore.getInstance().getThemeConfig();
        if (uiConfig != null) {
            // The window theme is applied only in window mode with an id other than -1, and before
            // setContentView so the page is inflated under it.
            if (uiConfig.isWindowMode() && uiConfig.getWindowThemeId() != -1) {
                //设置窗口主题
                setTheme(uiConfig.getWindowThemeId());
            }
        }

        AutoLoginView authPageLayout = new AutoLoginView(this, this, AutoLoginStore.getInstance().getExtraInfo(), "3");
        setContentView(authPageLayout);

        synchronized (UnicomLoginAuthActivity.class) {
            instance = this;
        }
        DotReporter.reportDot(getApplicationContext(), "3", "10004");
    }

    public static synchronized UnicomLoginAuthActivity getInstance() {
        return instance;
    }

    /**
     * 返回键取消授权
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports a cancel; the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyLoginCancel();
        }
        return false;
    }

    /**
     * 回调登录成功的信息
     */
    private void notifyLoginSuccess() {
        if (hasAuthCallbacked) {
            return;
        }
        hasAuthCallbacked = true;

        // 上报打点信息
        DotReporter.reportDot(getApplicationContext(), "3", "10005");
        AutoLoginListener callback = AutoLoginStore.getInstance().getCallback();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * 回调登录取消的信息，一般出现在返回键点击后
     */
    private void notifyLoginCancel() {
        if (hasAuthCallbacked) {
            return;
        }
        hasAuthCallbacked = true;

        // 上报打点信息
        DotReporter.reportDot(getApplicationContext(), "3", "10007");
        AutoLoginListener callback = AutoLoginStore.getInstance().getCallback();
        if (callback != null) {
            callback.onTimeout();
        }
    }

    /**
     * Not guarded by hasAuthCallbacked, so custom view clicks can report onFailure any number of
     * times, even after another callback.
     */
    private void notifyViewClick(int viewId) {
        AutoLoginListener callback = AutoLoginStore.getInstance().getCallback();
        if (callback != null) {
            callback.onFailure(viewId);
        }
    }

    /**
     * 回调切换其他方式的信息
     */
    private void notifySwitchAccount() {
        if (hasAuthCallbacked) {
            return;
        }
        hasAuthCallbacked = true;

        // 上报打点信息
        DotReporter.reportDot(getApplicationContext(), "3", "10009");
        AutoLoginListener callback = AutoLoginStore.getInstance().getCallback();
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onLoginClick() {
        notifyLoginSuccess();
    }

    @Override
    public void onOtherWayClick() {
        notifySwitchAccount();
    }

    @Override
    public void onBackClick() {
        notifyLoginCancel();
    }

    @Override
    public void onViewClicked(int viewId) {
        notifyViewClick(viewId);
    }

    /**
     * Check box changes need no action in this activity.
     */
    @Override
    public void onPrivacyChanged(boolean isChecked) {

    }
}
