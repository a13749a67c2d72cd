package com.xm.xmcommon.app;

import android.app.Application;

public class ActivityMonitor {

    /**
     * Casts the stored context to Application, so this works only after XMCore.init has stored
     * one.
     */
    public static void register(Application.ActivityLifecycleCallbacks callbacks) {
        ((Application) AppContext.getContext()).registerActivityLifecycleCallbacks(callbacks);
    }
}
