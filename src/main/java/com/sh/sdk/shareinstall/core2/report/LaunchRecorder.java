package com.sh.sdk.shareinstall.core2.report;

import android.content.Context;

import com.sh.sdk.shareinstall.core2.storage.PrefsStore;

/** Counts the app's launches ("si_launch_count") and keeps the last launch time. */
public final class LaunchRecorder {
    /**
     * With no stored count the default is 0, so the first launch stores 1; the time is set on
     * every launch.
     */
    public void start(Context context) {
        PrefsStore.putLong(context, "si_launch_count", PrefsStore.getLong(context, "si_launch_count", 0L) + 1);
        PrefsStore.putLong(context, "si_last_launch_time", System.currentTimeMillis());
    }
}
