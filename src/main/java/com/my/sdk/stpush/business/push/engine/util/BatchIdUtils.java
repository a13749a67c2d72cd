package com.my.sdk.stpush.business.push.engine.util;

import android.content.Context;

import com.my.sdk.stpush.common.util.PushSettings;

public final class BatchIdUtils {

    private BatchIdUtils() {
    }

    /**
     * The channel id (qid) the SDK was first installed with.
     */
    public static String getBatchId(Context context) {
        // This reads the stored setting and computes nothing.
        return PushSettings.getSetting(context, PushSettings.KEY_APP_QID);
    }
}
