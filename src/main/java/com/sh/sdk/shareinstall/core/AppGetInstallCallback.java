/*
 * Handles the config result for a getInstall request. On a loaded, non-null config, it removes
 * itself from TaskExecutor and hands the stored context, appKey and the config's app hash to
 * InstallHelper together with the caller's listener. On failure, the listener receives an empty
 * string.
 */
package com.sh.sdk.shareinstall.core;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.business.helper.InstallHelper;
import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.model.SdkConfig;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

final class AppGetInstallCallback extends SdkTaskCallback {
    final ShareInstallImpl outer;
    final AppGetInstallListener listener;

    AppGetInstallCallback(ShareInstallImpl outer, AppGetInstallListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public final void onConfigLoaded(SdkConfig config) {
        // A null config is routed to the failure path, so getAppHash is only reached with a config
        // present.
        if (ObjectValidator.isEmpty(config)) {
            onConfigFailed();
            return;
        }

        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }
        // The listener goes straight to InstallHelper, so the install result is delivered from
        // there rather than from this class.
        new InstallHelper().getInstall(outer.context, outer.appKey, config.getAppHash(), listener);
    }

    @Override
    public final void onConfigFailed() {
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }
        if (!ObjectValidator.isEmpty(listener)) {
            listener.onGetInstallFinish("");
        }
    }
}
