package com.my.sdk.stpush.business.core;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.bean.Msg;

/**
 * Records the stages of a message: "1" arrived, "2" shown, "3" tapped. The push server names no
 * address for these reports, so they go to the log.
 */
public final class MessageTracker {

    private MessageTracker() {
    }

    /**
     * The stage is logged as given, so values other than 1 to 3 pass through.
     */
    public static void report(String stage, Msg msg) {
        LogUtils.e("STLOG_track stage=" + stage + " " + msg);
    }
}
