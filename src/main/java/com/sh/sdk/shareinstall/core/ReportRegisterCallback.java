/*
 * Handles the config result for reportRegister. After a loaded config it removes itself from
 * TaskExecutor and maps the boolean from reportInstall to the listener's onSuccess or onError. A
 * failed config goes straight to onError.
 */
package com.sh.sdk.shareinstall.core;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.model.SdkConfig;
import com.sh.sdk.shareinstall.core2.ShareInstallManager;
import com.sh.sdk.shareinstall.listener.OnReportRegisterListener;

final class ReportRegisterCallback extends SdkTaskCallback {
    final ShareInstallImpl outer;
    final OnReportRegisterListener listener;

    ReportRegisterCallback(ShareInstallImpl outer, OnReportRegisterListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public final void onConfigLoaded(SdkConfig config) {
        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }

        // The loaded config itself is not read; only reportInstall's return value decides which
        // listener method runs.
        if (ShareInstallManager.getInstance().reportInstall()) {
            if (!ObjectValidator.isEmpty(listener)) {
                listener.onSuccess();
            }
        } else {
            if (!ObjectValidator.isEmpty(listener)) {
                listener.onError();
            }
        }
    }

    @Override
    public final void onConfigFailed() {
        // 移除该任务并返回失败状态
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }
        if (!ObjectValidator.isEmpty(listener)) {
            listener.onError();
        }
    }
}
