/*
 * Delegate application logic that the Tinker loader runs in place of a plain Application.
 * onBaseContextAttached runs first and starts the oaid SDK and MultiDex. onCreate saves the
 * instance, stops in non-main processes and runs initPreSDK. It calls initSDK only when the stored
 * preference key_show_bdd_privacy_policy is false. Otherwise initSDK is left for a later call
 * through the static initSDKApp, which relies on the instance saved in onCreate. initSDK
 * configures patching and then starts app startup and payment.
 */
package com.pelraria;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.bun.miitmdid.core.JLibrary;
import com.pelraria.business.app.config.ChannelManager;
import com.pelraria.business.app.config.CommonInfoProvider;
import com.pelraria.business.utils.ProcessUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.xm.xmcommon.AppConfig;
import com.xm.xmcommon.XMCore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseApplicationLike extends DefaultApplicationLike {

    /**
     * Assigned in onCreate and null until then, so initSDKApp does nothing if it is called
     * earlier.
     */
    private static BaseApplicationLike baseApplicationLike;

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                               long applicationStartElapsedTime, long applicationStartMillisTime,
                               Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Saved before the main-process check, so the static reference is set in every process
        // that runs onCreate.
        baseApplicationLike = this;
        if (!ProcessUtil.isMainProcess(getApplication().getApplicationContext())) {
            return;
        }

        initPreSDK();

        // The preference defaults to true, so on a first run with no stored value only initPreSDK
        // runs here.
        if (!com.pelraria.business.common.prefs.SpHelper.getBoolean("key_show_bdd_privacy_policy",
                true)) {
            initSDK();
        }
    }

    public static void initSDKApp() {
        if (baseApplicationLike != null) {
            baseApplicationLike.initSDK();
        }
    }

    public void initSDK() {
        Application application = getApplication();
        Context context = application.getApplicationContext();

        // TinkerHelper.configure runs before the main-process check, so patch setup happens in any
        // process that reaches initSDK.
        TinkerHelper.configure(this, context);

        if (!ProcessUtil.isMainProcess(context)) {
            return;
        }

        //初始化appstartup
        com.pelraria.busniess.welcome.startup.AppStartup.init2(application);

        //初始化支付
        com.pelraria.pay.PayHelper.onAppInit(application);
    }

    /**
     * 初始化：隐私政策用户同意前
     */
    public void initPreSDK() {

        // Everything below is skipped outside the main process, including the XMCore setup and the
        // toast hook.
        if (!ProcessUtil.isMainProcess(getApplication())) {
            return;
        }
        com.pelraria.common.init.AppInitializer.init(getApplication());

        // 初始化渠道信息
        ChannelManager.initialize(getApplication().getApplicationContext());

        // The session id is used as the app type id and the channel name as the qid, so
        // ChannelManager.initialize must run first; the config is built with setEnabled(false).
        AppConfig appConfig = new AppConfig.Builder().setAppTypeId(
                com.pelraria.business.app.config.AppInfo.getSessionId())
                .setAppQid(
                        com.pelraria.business.app.config.ChannelManager.getChannelName())
                .setEnabled(false)
                .setLaunchInfo(new CommonInfoProvider())
                .build();

        XMCore.getInstance().init(getApplication(), appConfig);

        com.pelraria.business.app.base.ActivityLifecycleMonitor.install(getApplication());

        // Toast Hook
        com.pelraria.business.common.toast.ToastServiceHook.install();

        disableAPIDialog();
    }

    /**
     * Uses reflection to get the current ActivityThread through its static currentActivityThread
     * method and sets its mHiddenApiWarningShown field to true; a missing class or member is only
     * printed.
     */
    private void disableAPIDialog() {
        // Does nothing below SDK level 28.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // Both calls get the raw base context because this runs before onCreate;
        // SdkInitializer.initSdk is called before MultiDex.install.
        com.xm.xmcommon.business.oaid.SdkInitializer.initSdk(base);
        MultiDex.install(base);
    }

    /**
     * Acts only in the main process and on Android Q or later; any Throwable from
     * JLibrary.InitEntry is swallowed.
     */
    private void installMiit(Context context) {
        if (!ProcessUtil.isMainProcess(context)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable e) {
            }
        }
    }
}
