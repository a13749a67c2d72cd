/*
 * Public facade for the SDK that forwards each call to a singleton from the core package, so app
 * code has one stable entry point. getInstance creates the single facade lazily with
 * double-checked locking. Every instance method except the one-argument init is synchronized, so
 * calls through the facade run one at a time. The init overloads all funnel into the
 * three-argument form, filling in an empty domain and, where absent, a null listener. Activity
 * reporting is saved by a separate core2 manager, and main-process detection goes to ProcessUtil.
 */
package com.sh.sdk.shareinstall;

import android.content.Context;
import android.content.Intent;

import com.pelraria.business.utils.ProcessUtil;
import com.sh.sdk.shareinstall.core.ShareInstallImpl;
import com.sh.sdk.shareinstall.core2.ShareInstallManager;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;

public class ShareInstall {

    /**
     * Null until the first getInstance call, then holds the one facade for the life of the
     * process.
     */
    private static ShareInstall mInstance;

    private ShareInstall() {
    }

    public static ShareInstall getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the class
        // lock stops two threads that both saw null from each creating a facade.
        if (mInstance == null) {
            synchronized (ShareInstall.class) {
                if (mInstance == null) mInstance = new ShareInstall();
            }
        }
        return mInstance;
    }

    /**
     * 初始化SDK
     *
     * @param context context
     */
    public void init(Context context) {
        // Takes no lock itself, but the overload it calls is synchronized.
        init(context, "", null);
    }

    /**
     * 初始化SDK
     *
     * @param context  context
     * @param listener SDK初始化事件回调
     */
    public synchronized void init(Context context, SDKInitListener listener) {
        // Both synchronized overloads lock the same facade, so this call into the three-argument
        // form only re-enters a monitor the thread already holds.
        init(context, "", listener);
    }

    /**
     * 初始化SDK
     *
     * @param context   context
     * @param domainUrl 域名
     * @param listener  SDK初始化事件回调
     */
    public synchronized void init(Context context, String domainUrl, SDKInitListener listener) {
        // domainUrl is passed on unchanged; the shorter overloads send an empty string rather than
        // null.
        ShareInstallImpl.getInstance().init(context, domainUrl, listener);
    }

    /**
     * 上传注册信息
     *
     * @param listener listener
     */
    public synchronized void reportRegister(OnReportRegisterListener listener) {
        ShareInstallImpl.getInstance().reportRegister(listener);
    }

    /**
     * 判断是否为首次安装
     *
     * @return true表示是第一次安装，false表示不是第一次安装
     */
    public synchronized boolean isFirstInstall() {
        // Exposed as isFirstInstall but answered by the core's isFirstLaunch.
        return ShareInstallImpl.getInstance().isFirstLaunch();
    }

    /**
     * 获取安装参数
     *
     * @param listener AppGetInstallListener
     */
    public synchronized void getInstallParams(AppGetInstallListener listener) {
        ShareInstallImpl.getInstance().getInstall(listener);
    }

    /**
     * 获取唤醒参数
     *
     * @param intent   唤醒时的intent
     * @param listener 参数接收的回调方法
     */
    public synchronized void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
        ShareInstallImpl.getInstance().getWakeUp(intent, listener);
    }

    /**
     * Passes the seven strings unchanged to the core2 manager and returns its boolean. Together
     * with isMainProcess, it is one of two methods here whose main work does not go through
     * ShareInstallImpl.
     */
    public synchronized boolean dotActivity(String bundleID, String appInfo, String eventSource, String eventType, String urlSchame, String registrationID, String eventData) {
        // The result is discarded, so this call acts only through getInstance itself, and it runs
        // before the params reach the core2 manager.
        ShareInstallImpl.getInstance();
        return ShareInstallManager.getInstance().saveParams(bundleID, appInfo, eventSource, eventType, urlSchame, registrationID, eventData);
    }

    /**
     * 设置是否获取mac地址
     *
     * @param isEnabled true表示获取mac地址，否则为false
     */
    public synchronized void setMacEnable(boolean isEnabled) {
        ShareInstallImpl.getInstance().setMacEnabled(isEnabled);
    }

    /**
     * 是否主进程
     *
     * @param context the context
     */
    public synchronized boolean isMainProcess(Context context) {
        // Answered by ProcessUtil from the given context alone; no state held by this facade is
        // involved.
        return ProcessUtil.isMainProcess(context);
    }
}
