package com.xm.xmcommon;

import android.app.Application;

import com.xm.xmcommon.business.config.HostLinkConfig;
import com.xm.xmcommon.business.config.SrcQidManager;
import com.xm.xmcommon.business.oaid.OaidFetcher;
import com.xm.xmcommon.business.prefs.AppPrefs;
import com.xm.xmcommon.business.shareIntall.ShareInstall2;

/**
 * The SDK's entry: init takes the host's settings before privacy consent, startSdk starts the
 * network parts once the user has agreed.
 */
public class XMCore {
    private static final XMCore INSTANCE = new XMCore();
    private Application application;
    private AppConfig config;
    private boolean started;

    private XMCore() {
    }

    public static XMCore getInstance() {
        return INSTANCE;
    }

    /**
     * Records this launch's time, so the previous one becomes the last launch.
     */
    public void init(Application application, AppConfig config) {
        // AppContext and AppPrefs both reach the Context through this field, so init must run
        // before either is used, including the AppPrefs calls just below.
        this.application = application;
        this.config = config;
        AppPrefs prefs = AppPrefs.getInstance();
        // Copy the previous launch's time before it is overwritten. On a first launch
        // key_last_stat becomes the empty string.
        prefs.putString("key_last_stat", prefs.getString("key_this_stat", ""));
        prefs.putString("key_this_stat", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Must follow init: the application handed to OaidFetcher is the one init stored, null before
     * that.
     */
    public void startSdk() {
        // Set before the requests start, so AppContext.isReady is already true while they run.
        started = true;
        HostLinkConfig.getInstance().requestConfig();
        OaidFetcher.fetchOaid(application);
        SrcQidManager.getInstance().startPolling();
    }

    /**
     * Asks again who shared the install, e.g. once the user has bound an invite code.
     */
    public void initShareInstall() {
        ShareInstall2.start();
    }

    public Application getApplication() {
        return application;
    }

    public AppConfig getConfig() {
        return config;
    }

    public boolean isStarted() {
        return started;
    }
}
