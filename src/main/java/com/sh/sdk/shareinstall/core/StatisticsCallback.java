/*
 * Fetches statistics once install params are ready, a step queued by ManagerListener. After config
 * loads, it removes itself from TaskExecutor and asks StatisticsHelper for statistics, using the
 * config's app hash, with a StatisticsListener to relay the result. If config fails, it tells the
 * core manager that first params failed.
 */
package com.sh.sdk.shareinstall.core;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;
import com.sh.sdk.shareinstall.business.engine.callback.SdkTaskCallback;
import com.sh.sdk.shareinstall.business.helper.StatisticsHelper;
import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.model.SdkConfig;

final class StatisticsCallback extends SdkTaskCallback {
    final ShareInstallImpl outer;

    StatisticsCallback(ShareInstallImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void onConfigLoaded(SdkConfig config) {
        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }
        // StatisticsListener holds this callback so it can reach outer.manager when the statistics
        // result returns.
        new StatisticsHelper().getStatistics(outer.context, outer.appKey, config.getAppHash(), new StatisticsListener(this));
    }

    @Override
    public final void onConfigFailed() {
        // 移除该任务
        if (!ObjectValidator.isEmpty(this)) {
            TaskExecutor.getInstance().remove(this);
        }
        if (!ObjectValidator.isEmpty(outer.manager)) {
            outer.manager.onGetFirstParamsFail();
        }
    }
}
