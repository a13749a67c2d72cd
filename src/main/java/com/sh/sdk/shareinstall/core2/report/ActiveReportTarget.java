package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.net.NetRegistry;

public final class ActiveReportTarget extends ReportTarget {
    @Override
    public void reportActive(Context context, String appKey, boolean async) {
        // The post blocks on the caller's thread, and its result is not used.
        NetRegistry.getInstance().get().post(context, "/si/report/active", null);
    }
}
