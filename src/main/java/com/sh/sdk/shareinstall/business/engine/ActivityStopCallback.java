package com.sh.sdk.shareinstall.business.engine;

import android.content.Context;

import com.sh.sdk.shareinstall.business.helper.TimedReporter;
import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.core2.net.NetImpl;

/** When the app goes to the background, sends the timed report at once. */
public final class ActivityStopCallback {
    final ActivityLifecycleListener owner;

    ActivityStopCallback(ActivityLifecycleListener owner) {
        this.owner = owner;
    }

    /**
     * Runs on the SDK's single background thread because the report posts over the network; the
     * Context is held until the task runs.
     */
    public void onBackground(final Context context) {
        NetImpl.background(new Runnable() {
            @Override
            public void run() {
                new TimedReporter().report(context, AppHelper.getReportData(context));
            }
        });
    }
}
