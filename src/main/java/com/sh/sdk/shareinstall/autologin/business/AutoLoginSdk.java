package com.sh.sdk.shareinstall.autologin.business;

import com.sh.sdk.shareinstall.support.net.api.ISupportHttp;

/** Holds the one-click login's HTTP implementation; it is ready once one is set. */
public final class AutoLoginSdk {
    private static AutoLoginSdk instance;

    private ISupportHttp http;

    /**
     * The instance is created lazily on first use, and the method is synchronized so only one is
     * ever made.
     */
    public static synchronized AutoLoginSdk getInstance() {
        if (instance == null) {
            instance = new AutoLoginSdk();
        }
        return instance;
    }

    public ISupportHttp getHttp() {
        return http;
    }

    public void setHttpImpl(ISupportHttp http) {
        this.http = http;
    }

    /**
     * Ready means only that an HTTP implementation has been set.
     */
    public boolean isInitialized() {
        return http != null;
    }
}
