/*
 * Handles the active and online callbacks that BaseManager.init registers. Each report goes
 * through a target object that is created lazily on the owner, honoring the owner's disable flags.
 * Online callbacks also upload saved params.
 */
package com.sh.sdk.shareinstall.core2;

import com.sh.sdk.shareinstall.core2.callback.ReportCallback;
import com.sh.sdk.shareinstall.core2.report.ActiveReportTarget;
import com.sh.sdk.shareinstall.core2.report.OnlineReportTarget;
import com.sh.sdk.shareinstall.core2.report.ParamsSaver;
import com.sh.sdk.shareinstall.core2.util.Logger;

/**
 * 功能描述: 活跃、在线上报回调
 */


final class ReportCallbackHandler implements ReportCallback {

    final BaseManager owner;

    ReportCallbackHandler(BaseManager owner) {
        this.owner = owner;
    }

    @Override
    public void onActive() {
        //活跃上报
        Logger.debug("reportActive");
        if (owner.isActiveReportDisabled()) {
            return;
        }
        if (owner.context != null) {
            // Created on first use and kept on the owner, so later callbacks reuse the same
            // instance.
            if (owner.activeStrategy == null) {
                owner.activeStrategy = new ActiveReportTarget();
            }
            owner.activeStrategy.reportActive(owner.context, owner.appKey, false);
        }
    }

    @Override
    public void onOnline(String sessionId) {
        //在线上报
        Logger.debug("reportOnline");
        // When online reporting is disabled only the report is skipped; the params upload below
        // still runs, with its own disabled flag passed to ParamsSaver.
        if (!owner.isOnlineReportDisabled() && owner.context != null) {
            if (owner.onlineStrategy == null) {
                owner.onlineStrategy = new OnlineReportTarget();
            }
            owner.onlineStrategy.reportOnline(owner.context, owner.appKey, sessionId, false);
        }

        if (owner.context == null) {
            return;
        }

        ParamsSaver.uploadParams(owner.context, owner.isParamsReportDisabled());
    }
}
