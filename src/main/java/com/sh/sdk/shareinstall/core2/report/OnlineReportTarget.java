package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;

import java.util.Collections;

/**
 * Handles only the online event; reportActive keeps the base class's empty method, so active
 * events do nothing here.
 */
public final class OnlineReportTarget extends ReportTarget {
    @Override
    public void reportOnline(Context context, String appKey, String sessionId, boolean async) {
        NetRegistry.getInstance().get().post(context, "/si/report/online",
                Collections.singletonMap("session_id", sessionId));
    }
}
