/*
 * Bridges ShareInstallManager back to ShareInstallImpl. It stores the core manager handed over by
 * getFirstParams and, when install params are ready, queues a StatisticsCallback.
 */
package com.sh.sdk.shareinstall.core;

import com.sh.sdk.shareinstall.business.engine.TaskExecutor;

final class ManagerListener implements com.sh.sdk.shareinstall.core2.callback.ParamsListener {
    final ShareInstallImpl outer;

    ManagerListener(ShareInstallImpl outer) {
        this.outer = outer;
    }

    @Override
    public final void getFirstParams(com.sh.sdk.shareinstall.core2.callback.InitCallback manager) {
        // The callbacks in this package read this field and skip their manager calls while it is
        // null.
        outer.manager = manager;
    }

    @Override
    public final void onInstallParamsReady() {
        TaskExecutor.getInstance().execute(outer.context, new StatisticsCallback(outer));
    }
}
