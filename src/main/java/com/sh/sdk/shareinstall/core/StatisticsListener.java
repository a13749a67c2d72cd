/*
 * Relays the statistics result to the core manager that ShareInstallImpl holds: an empty status
 * counts as a first-params failure, and any other status is passed on as success.
 */
package com.sh.sdk.shareinstall.core;

import com.sh.sdk.shareinstall.business.util.ObjectValidator;
import com.sh.sdk.shareinstall.listener.AppGetStatisticsListener;

final class StatisticsListener implements AppGetStatisticsListener {
    final StatisticsCallback owner;

    StatisticsListener(StatisticsCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onGetStatisticsFinish(String status, String reason) {
        // Without a manager there is nowhere to report, so the result is dropped.
        if (ObjectValidator.isEmpty(owner.outer.manager)) {
            return;
        }

        // Only the status decides the outcome.
        if (ObjectValidator.isEmpty(status)) {
            owner.outer.manager.onGetFirstParamsFail();
        } else {
            owner.outer.manager.onGetFirstParamsSuccess(status);
        }
    }
}
