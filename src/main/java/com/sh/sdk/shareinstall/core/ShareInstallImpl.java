/*
 * Acts as the SDK's process-wide entry point and the report policy for ShareInstallManager. init
 * validates the context and the manifest app key. On the first successful call it starts tracking,
 * location, receivers, scheduled reporting and the core manager, and every call then queues an
 * InitCallback to fetch config. The other public calls queue their own callbacks on TaskExecutor
 * using the stored context and appKey, so they depend on init having run first. The policy methods
 * read sdkConfig and, while it is null, fall back to flags persisted by InitCallback, but only
 * when the last successful config request happened today.
 */
package com.sh.sdk.shareinstall.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.business.engine.ActivityTracker;
import com.sh.sdk.shareinstall.business.engine.LocationHelper;
import com.sh.sdk.shareinstall.business.engine.NotificationReceiverRegistry;
import com.sh.sdk.shareinstall.business.engine.ReportScheduler;
import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.business.util.NetworkChecker;
import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.business.util.SdkInitParams;
import com.sh.sdk.shareinstall.business.util.SdkStateStore;
import com.sh.sdk.shareinstall.business.util.SpHelper;
import com.sh.sdk.shareinstall.business.util.TaskSpHelper;
import com.sh.sdk.shareinstall.model.SdkConfig;
import com.sh.sdk.shareinstall.core2.BaseManager;
import com.sh.sdk.shareinstall.core2.ShareInstallManager;
import com.sh.sdk.shareinstall.core2.cache.CacheImpl;
import com.sh.sdk.shareinstall.core2.cache.CacheRegistry;
import com.sh.sdk.shareinstall.core2.mac.MacManager;
import com.sh.sdk.shareinstall.core2.net.NetImpl;
import com.sh.sdk.shareinstall.core2.net.NetRegistry;
import com.sh.sdk.shareinstall.core2.policy.SdkReportPolicy;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;
import com.sh.sdk.shareinstall.listener.SDKInitListener;
import com.sh.sdk.shareinstall.support.adapter.SdkCoreAdapter;
import com.sh.sdk.shareinstall.support.cache.LocalCacheManager;
import com.sh.sdk.shareinstall.support.net.NetManager;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 对外适配器
 */
public final class ShareInstallImpl implements SdkReportPolicy {

    /**
     * This is a lazily created singleton; getInstance checks for null again inside the lock so
     * that two threads racing past the first check create only one instance.
     */
    private static ShareInstallImpl instance;

    private ShareInstallImpl() {
    }

    public static ShareInstallImpl getInstance() {
        if (instance == null) {
            synchronized (ShareInstall.class) {
                if (instance == null) {
                    instance = new ShareInstallImpl();
                }
            }
        }
        return instance;
    }

    /**
     * InitCallback sets this field; it stays null until a config result arrives and drives the
     * report policy methods.
     */
    SdkConfig sdkConfig;
    protected Context context;
    protected String appKey;
    /**
     * isFirst holds the persisted is_si_first flag, which defaults to true. It becomes false only
     * after a run in which InitCallback completed a successful config load.
     */
    protected AtomicBoolean isFirst = new AtomicBoolean(true);
    /**
     * This flag guards the one-time setup block in init.
     */
    private AtomicBoolean firstInit = new AtomicBoolean(true);

    /**
     * ManagerListener.getFirstParams sets this field; the callbacks use it to report verify,
     * collect-info and first-params outcomes.
     */
    com.sh.sdk.shareinstall.core2.callback.InitCallback manager;

    /**
     * 初始化 ShareInstall SDK
     *
     * @param listener 初始化结果监听器
     */
    public final void init(Context context, String token, SDKInitListener listener) {
        // 1. 基础参数合法性校验
        if (ObjectValidator.isEmpty(context)) {
            // Failing either check returns before any setup or config request, and notifyError
            // does nothing when no listener was given.
            notifyError(listener, "context不能为空");
            return;
        }
        // Keeping the application context rather than the passed one stops the long-lived
        // singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
        this.appKey = AppHelper.getAppKey(this.context);
        // An empty app key ends init with an error that tells the developer to add the key to
        // AndroidManifest.xml.
        if (TextUtils.isEmpty(appKey)) {
            notifyError(listener, "请在AndroidManifest.xml中配置ShareInstall提供的AppKey");
            return;
        }

        // 2. 需确保只执行一次
        if (ObjectValidator.isEmpty(firstInit)) {
            firstInit = new AtomicBoolean(true);
        }
        // The flag is cleared on the first call that passes validation, so everything up to the
        // ShareInstallManager init runs once. Later calls skip straight to the config request.
        if (firstInit.get()) {
            firstInit.set(false);

            if (!ObjectValidator.isEmpty(this.context)) {
                LocationHelper.getInstance().start(this.context);

                ActivityTracker.registerLifecycle(this.context);

                // 读取是否首次启动
                if (ObjectValidator.isEmpty(isFirst)) {
                    this.isFirst = new AtomicBoolean(true);
                }
                // isFirst is read from storage before any config result arrives, so it reflects
                // earlier runs and not the current one.
                isFirst.set(SpHelper.getBoolean(this.context, "is_si_first", true));

                SdkInitParams.set(token);

                SdkStateStore.getInstance().init(this.context);

                NotificationReceiverRegistry.getInstance().registerReceiver2(this.context);

                // 定时上报任务，跨天时先重置任务记录
                if (!NetworkChecker.check(this.context)) {
                    // This block runs only when NetworkChecker.check returns false. Task records
                    // are reset when the year has advanced, or when it is the same year and a
                    // later day. For example, saved day 365 with today as day 1 of the next year
                    // triggers the first branch; saved day 40 with today as day 41 triggers the
                    // second. The same day, or a save time of 0, leaves the records alone.
                    long save_time = TaskSpHelper.getLong(this.context, "sp_task_save_time", 0L);
                    if (save_time > 0) {
                        Calendar saveCalendar = Calendar.getInstance();
                        saveCalendar.setTimeInMillis(save_time);
                        int saveYear = saveCalendar.get(Calendar.YEAR);
                        int saveDay = saveCalendar.get(Calendar.DAY_OF_YEAR);
                        Calendar current = Calendar.getInstance();
                        int nowYear = current.get(Calendar.YEAR);
                        int nowDay = current.get(Calendar.DAY_OF_YEAR);
                        if (nowYear > saveYear) {
                            TaskSpHelper.reset(this.context);
                        }
                        if (nowYear == saveYear && nowDay > saveDay) {
                            TaskSpHelper.reset(this.context);
                        }
                    }
                    // The reset happens before polling starts.
                    ReportScheduler.getInstance().startPolling(this.context);
                }
            }

            MacManager.getInstance().configure(false, false).start("main_");

            // 注册网络实现
            NetManager netManager = NetManager.getInstance();
            // The network implementation under key "1" is handed to NetRegistry only if NetManager
            // reports that it registered it.
            if (netManager.registerNet("1")) {
                NetRegistry.getInstance().register((NetImpl) netManager.getNetImpl("1"));
            }

            // 注册缓存实现
            LocalCacheManager cacheManager = LocalCacheManager.getInstance();
            // The cache implementation is registered the same way as the network implementation,
            // also under key "1".
            if (cacheManager.registerCache("1")) {
                CacheRegistry.getInstance().register((CacheImpl) cacheManager.getCacheImpl("1"));
            }

            // 管理组件初始化
            ShareInstallManager.getInstance().addListener(new SdkCoreAdapter());
            ((BaseManager) ShareInstallManager.getInstance()).setDelegate(this);
            // The core adapter, this object as report-policy delegate, and the params listener are
            // all attached before ShareInstallManager.init, so they are in place for anything init
            // triggers.
            ShareInstallManager.getInstance().setParamsListener(new ManagerListener(this));
            ShareInstallManager.getInstance().init(this.context, appKey);
        }

        // 3. 初始化云控请求
        TaskExecutor.getInstance().execute(this.context, new InitCallback(this, listener));
    }

    /**
     * 开发者上报接口，告知SDK自己的新用户注册已完成
     */
    public final void reportRegister(OnReportRegisterListener listener) {
        // This method uses the context stored by init, so it should be called after init.
        TaskExecutor.getInstance().execute(context, new ReportRegisterCallback(this, listener));
    }

    /**
     * 返回是否为第一次安装和使用SDK
     */
    public final boolean isFirstLaunch() {
        // A missing isFirst is treated as a first launch.
        if (ObjectValidator.isEmpty(isFirst)) {
            return true;
        } else {
            return isFirst.get();
        }
    }

    /**
     * 获取安装参数
     */
    public final void getInstall(AppGetInstallListener listener) {
        // The install lookup is deferred to AppGetInstallCallback, which passes the listener on
        // once config loads or gives it an empty string on failure.
        TaskExecutor.getInstance().execute(context, new AppGetInstallCallback(this, listener));
    }

    public final void getWakeUp(Intent intent, AppGetWakeUpListener listener) {
        // This method works like getInstall, but also carries the caller's intent through to
        // WakeUpHelper.
        TaskExecutor.getInstance().execute(context, new AppGetWakeUpCallback(this, intent, listener));
    }

    public final void setMacEnabled(boolean isEnabled) {
        // Before init has stored a context, this method does nothing; afterwards it persists the
        // choice under enable_mac and passes it to MacManager.
        if (ObjectValidator.isEmpty(context)) {
            return;
        }
        SpHelper.putBoolean(context, "enable_mac", isEnabled);
        com.sh.sdk.shareinstall.core2.mac.MacManager.getInstance().setEnabled(context, isEnabled);
    }

    public final Context getContext() {
        return context;
    }

    /**
     * This helper is static so that InitCallback can report failures through it; a null listener
     * is ignored.
     */
    static void notifyError(SDKInitListener listener, String msg) {
        if (ObjectValidator.isEmpty(listener)) {
            return;
        }
        listener.onError(msg);
    }

    @Override
    public final boolean isInstallReportDisabled() {
        // Without a config, install reporting is never treated as disabled.
        if (ObjectValidator.isEmpty(sdkConfig)) {
            return false;
        }
        return sdkConfig.isNotInstall();
    }

    @Override
    public final boolean isOnlineReportDisabled() {
        // Without a config, this method falls back to the flag InitCallback persisted, but only if
        // the last successful request was today. For example, a stamp from yesterday returns false
        // whatever flag is stored.
        if (ObjectValidator.isEmpty(sdkConfig)) {
            if (ObjectValidator.isEmpty(context)) {
                return false;
            }
            if (!isRequestedToday()) {
                return false;
            }
            return SpHelper.getBoolean(context, "sp_is_disable_report_online", false);
        }
        return sdkConfig.isNotOnline();
    }

    @Override
    public final boolean isParamsReportDisabled() {
        // This check uses the config's isNotActivity, which is a different flag from the
        // isNotActive used by the active report check below.
        if (ObjectValidator.isEmpty(sdkConfig)) {
            return false;
        }
        return sdkConfig.isNotActivity();
    }

    @Override
    public final boolean isActiveReportDisabled() {
        // This check follows the same fallback as the online report check, using the persisted
        // active-report flag instead.
        if (ObjectValidator.isEmpty(sdkConfig)) {
            if (ObjectValidator.isEmpty(context)) {
                return false;
            }
            if (!isRequestedToday()) {
                return false;
            }
            return SpHelper.getBoolean(context, "sp_is_disable_report_active", false);
        }
        return sdkConfig.isNotActive();
    }

    /**
     * Compares year and day-of-year of now and the last successful request time in the default
     * time zone. A missing stamp reads as 0 and maps to 1970, so it never counts as today. A stamp
     * at 23:50 checked at 00:10 the next day returns false.
     */
    private boolean isRequestedToday() {
        if (ObjectValidator.isEmpty(context)) {
            return false;
        }

        // 取最后一次成功时间和当前时间比较，如果是同一天，就算请求过了
        long lastTime = SpHelper.getLong(context, "sp_last_request_www_root_successful_time", 0L);

        int currentYear;
        int currentDay;
        int lastYear;
        int lastDay;
        Calendar calendar;

        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(lastTime);
        lastYear = calendar.get(Calendar.YEAR);
        lastDay = calendar.get(Calendar.DAY_OF_YEAR);

        return currentYear == lastYear && currentDay == lastDay;
    }
}
