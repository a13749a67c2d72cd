package com.xm.xmcommon.app;

import android.content.Context;

import com.xm.xmcommon.XMCore;

/**
 * The SDK's view of the host app, taken from XMCore's settings.
 */
public class AppContext {

    /**
     * Returns null until XMCore.init has run. Every helper that takes the Context from here
     * depends on that.
     */
    public static Context getContext() {
        return XMCore.getInstance().getApplication();
    }

    public static String getAppId() {
        return XMCore.getInstance().getConfig() == null ? null : XMCore.getInstance().getConfig().getAppTypeId();
    }

    /**
     * The SDK has no test servers of its own.
     */
    public static boolean isTestEnv() {
        return false;
    }

    /**
     * True once the user has agreed and startSdk has run.
     */
    public static boolean isReady() {
        return XMCore.getInstance().isStarted();
    }

    /**
     * Polling stays off while the config is null, that is, before init.
     */
    public static boolean isSrcQidPollingEnabled() {
        return XMCore.getInstance().getConfig() != null && XMCore.getInstance().getConfig().isEnabled();
    }
}
