package com.my.sdk.stpush.business.core.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ProtocolUtils {

    private ProtocolUtils() {
    }

    /**
     * A debuggable build skips the SDK's integrity check.
     */
    public static boolean shouldSkipCheck(Context context) {
        // A null context counts as not debuggable, so the check still runs.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
