/*
 * Handles the result of the config request that init queues. It stores the config on
 * ShareInstallImpl and persists today's request time and the two report-disable flags. It then
 * asks ShareInstallManager for first params and reports success or failure to the core manager and
 * to the init listener. onConfigLoaded and onConfigFailed remove this task from TaskExecutor;
 * onConfigUpdate does not, and it reports collect-info status instead of notifying the init
 * listener.
 */
package com.sh.sdk.shareinstall.core;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.business.util.Logger;
import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.business.util.SpHelper;
import com.sh.sdk.shareinstall.model.SdkConfig;
import com.sh.sdk.shareinstall.core2.ShareInstallManager;
import com.sh.sdk.shareinstall.listener.SDKInitListener;

final class InitCallback extends SdkTaskCallback {
    final ShareInstallImpl outer;
    final SDKInitListener listener;

    InitCallback(ShareInstallImpl outer, SDKInitListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public final void onConfigUpdate(SdkConfig config) {
        outer.sdkConfig = config;

        // 更新今日请求的时间戳
        boolean disableActive = false;
        boolean disableOnline = false;
        if (!ObjectValidator.isEmpty(outer.sdkConfig)) {
            disableActive = outer.sdkConfig.isNotActive();
            disableOnline = outer.sdkConfig.isNotOnline();
        }

        // These three values let ShareInstallImpl answer the online and active report checks from
        // storage while sdkConfig is null. They are used only while the stored time falls on
        // today's date.
        SpHelper.putLong(outer.context, "sp_last_request_www_root_successful_time", System.currentTimeMillis());
        SpHelper.putBoolean(outer.context, "sp_is_disable_report_active", disableActive);
        SpHelper.putBoolean(outer.context, "sp_is_disable_report_online", disableOnline);
        Logger.debug("setSdkConfig: " + (ObjectValidator.isEmpty(outer.sdkConfig) ? "null" : outer.sdkConfig.toString()));

        ShareInstallManager.getInstance().requestFirstParams();

        // 配置为空时按失败处理
        if (ObjectValidator.isEmpty(config)) {
            // A null config has already been stored and stamped above with both flags false; here
            // it is routed to the failure path.
            onConfigFailed();
            return;
        }

        if (!ObjectValidator.isEmpty(outer.manager)) {
            // Concatenating with an empty string turns whatever getCollectInfo returns into text,
            // e.g. an int 1 becomes "1".
            outer.manager.onGetCollectInfoSuccess("" + config.getCollectInfo());
        }
    }

    @Override
    public final void onConfigLoaded(SdkConfig config) {
        // These are the same storage steps as in onConfigUpdate. This path additionally removes
        // the task, reports verify success and notifies the init listener.
        outer.sdkConfig = config;

        // 更新今日请求的时间戳
        boolean disableActive = false;
        boolean disableOnline = false;
        if (!ObjectValidator.isEmpty(outer.sdkConfig)) {
            disableActive = outer.sdkConfig.isNotActive();
            disableOnline = outer.sdkConfig.isNotOnline();
        }

        SpHelper.putLong(outer.context, "sp_last_request_www_root_successful_time", System.currentTimeMillis());
        SpHelper.putBoolean(outer.context, "sp_is_disable_report_active", disableActive);
        SpHelper.putBoolean(outer.context, "sp_is_disable_report_online", disableOnline);
        Logger.debug("setSdkConfig: " + (ObjectValidator.isEmpty(outer.sdkConfig) ? "null" : outer.sdkConfig.toString()));

        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove((SdkTaskCallback) this);
        }

        ShareInstallManager.getInstance().requestFirstParams();

        // 配置为空时按失败处理
        if (ObjectValidator.isEmpty(config)) {
            onConfigFailed();
            return;
        }

        if (!ObjectValidator.isEmpty(outer.manager)) {
            outer.manager.onVerifySuccess();
        }

        // 通知初始化成功事件
        if (!ObjectValidator.isEmpty(listener)) {
            // After the listener is notified, is_si_first is stored as false, so the next init
            // reads isFirst as false and isFirstLaunch then returns false.
            listener.onSuccess();
        }

        // 记录已非首次启动
        SpHelper.putBoolean(outer.context, "is_si_first", false);
    }

    @Override
    public final void onConfigFailed() {
        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove((SdkTaskCallback) this);
        }

        // requestFirstParams is called on every outcome, so first-params work still proceeds when
        // the config request fails.
        ShareInstallManager.getInstance().requestFirstParams();

        if (!ObjectValidator.isEmpty(outer.manager)) {
            // The verify and collect-info steps are both marked failed before the init listener
            // receives the error message.
            outer.manager.onVerifyFail();

            outer.manager.onGetCollectInfoFail();
        }

        // 通知初始化失败事件
        ShareInstallImpl.notifyError(listener, "云控参数获取失败");
    }
}
