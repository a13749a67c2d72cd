/*
 * Handles the config result for a getWakeUp request. On success, it removes itself from
 * TaskExecutor and passes the stored context, the caller's intent and appKey to WakeUpHelper. On
 * failure, the listener receives an empty string.
 */
package com.sh.sdk.shareinstall.core;

import android.content.Intent;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.business.helper.WakeUpHelper;
import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.model.SdkConfig;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

final class AppGetWakeUpCallback extends SdkTaskCallback {
    final ShareInstallImpl outer;
    final Intent intent;
    final AppGetWakeUpListener listener;

    AppGetWakeUpCallback(ShareInstallImpl outer, Intent intent, AppGetWakeUpListener listener) {
        this.outer = outer;
        this.intent = intent;
        this.listener = listener;
    }

    @Override
    public final void onConfigLoaded(SdkConfig config2) {
        // config 无需判空
        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }

        // The config argument is neither checked nor used here; only the intent, context and
        // appKey reach WakeUpHelper.
        new WakeUpHelper().getWakeUp(outer.context, intent, outer.appKey, listener);
    }

    @Override
    public final void onConfigFailed() {
        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }
        if (!ObjectValidator.isEmpty(listener)) {
            listener.onGetWakeUpFinish("");
        }
    }
}
