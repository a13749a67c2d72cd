package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

/** Where an active or online event is reported; each target takes one of them. */
public abstract class ReportTarget {
    /**
     * Both methods do nothing by default; a subclass overrides the one event it takes.
     */
    public void reportActive(Context context, String appKey, boolean async) {
    }

    public void reportOnline(Context context, String appKey, String sessionId, boolean async) {
    }
}
