/*
 * Runs app-level startup in a fixed sequence. It sets up crash reporting and the analytics SDKs,
 * records whether this is the first launch, then initializes attribution and the image libraries.
 * After that it registers the network receiver and foreground listeners, starts polling and queues
 * push registration. Push setup reads the Application from AppContext and the device id from
 * RuntimeParams. AppInitializer.init sets both, so it must run before init2. Most steps let
 * exceptions propagate to the caller; push setup swallows them.
 */
package com.pelraria.busniess.welcome.startup;

import android.app.Application;

import com.house.House;
import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.StPushConfig;
import com.my.sdk.stpush.open.AppDelegate;
import com.my.sdk.stpush.open.Tag;
import com.pelraria.business.RuntimeParams;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.base.ActivityLifecycleMonitor;
import com.pelraria.business.app.config.ChannelHelper;
import com.pelraria.business.common.prefs.SpHelper;
import com.pelraria.business.statistics.DefaultCallbacks;
import com.pelraria.business.update.common.UpdateManager;
import com.pelraria.busniess.polling.PollingHelper;
import com.pelraria.busniess.welcome.util.PushServices;
import com.pelraria.common.receiver.NetChangeReceiver;
import com.pelraria.lib.common.utils.MainHandler;
import com.xm.xmcommon.CommonParams;
import com.xm.xmcommon.XMCore;
import com.xm.sdk.XmAnalytics;

/**
 * 第一页面初始化
 */

public class AppStartup {

    /**
     * Crash reporting is configured before the other SDKs, so failures in the later steps happen
     * after it is already in place.
     */
    public static void init2(Application application) {
        /* Bugly sdk init */
        SdkInitializer.initBugly(application);
        /* XMCore sdk init */
        initXmSdks();
        House.ck(AppContext.isTestEnv());
        /* 首次打开app */
        initFirstOpen();
        SdkInitializer.init3(application);
        /* 注册广播 */
        registerReceivers(application);
        /* 启动轮询 */
        PollingHelper.start();

        // initPush only queues its work, so init2 returns before push is configured.
        initPush();
    }

    public static void initPush() {
        // Posting to the main handler runs the setup on the main thread, after the current
        // main-thread task finishes.
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Application application = AppContext.getApplication();
                // The catch swallows every exception. A failure here leaves push unconfigured
                // while startup carries on without any sign of it.
                try {
                    // 日志打印开关，线上版本最好改为 false
                    StPushConfig.getInstance().enablePushLog(AppContext.isDebug());
                    // 设置业务层能获取的数据
                    STPushManager.getInstance().setAppDelegate(application, new AppDelegate() {
                        @Override
                        public double getLatitude() {
                            // The SDK calls this later, outside the try block above. A null, empty
                            // or non-numeric latitude string makes parseDouble throw into the push
                            // SDK's caller.
                            return Double.parseDouble(CommonParams.getLatitude());
                        }

                        @Override
                        public double getLongitude() {
                            return Double.parseDouble(CommonParams.getLongitude());
                        }

                        @Override
                        public String getAdminArea() {
                            return CommonParams.getProvince();
                        }

                        @Override
                        public String getLocality() {
                            return CommonParams.getCity();
                        }

                        @Override
                        public String getCountry() {
                            // Country is always reported as an empty string.
                            return "";
                        }
                    });
                    // 初始化
                    STPushManager.getInstance().init(application);
                    // 设置推送回调服务
                    STPushManager.getInstance().registerPushIntentService(application, PushServices.class);
                    // 设置 Tag
                    Tag tag = new Tag("v" + RuntimeParams.getDeviceId());
                    STPushManager.getInstance().setTag(application, tag);

                } catch (Exception e) {
                }
            }
        });
    }

    private static void initXmSdks() {
        XMCore.getInstance().startSdk();
        XmAnalytics.getInstance().init();
    }

    private static void initFirstOpen() {
        // When the key is absent the default true is returned, so only the first launch sees true.
        // The flag is then written false, and every later launch passes false to ChannelHelper.
        boolean isFirstOpen = SpHelper.getBoolean("is_app_first_open", true);
        if (isFirstOpen) {
            SpHelper.putBoolean2("is_app_first_open", false);
        }
        ChannelHelper.setChannelChecked(isFirstOpen);
    }

    /**
     * The network receiver gets the application context, and three foreground listeners are added:
     * statistics callbacks, polling and the update manager.
     */
    private static void registerReceivers(Application application) {
        /* 网络状态监听注册 */
        NetChangeReceiver.register(application.getApplicationContext());
        ActivityLifecycleMonitor.addForegroundListener(DefaultCallbacks.listener);
        ActivityLifecycleMonitor.addForegroundListener(PollingHelper.lifecycleListener);
        ActivityLifecycleMonitor.addForegroundListener(UpdateManager.getInstance().activityCallback);
    }

}
