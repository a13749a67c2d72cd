/*
 * Singleton entry point that wires the analytics callbacks into activity monitoring, the listener
 * registry and install attribution, and exposes channel, session, event and listener setters. init
 * sets up every callback and starts the share-install and app list reports. startSession reports
 * only once AppContext is ready. track and registerCallback pass straight through to ActionLog and
 * ForegroundLog.
 */
package com.xm.sdk;

import com.xm.sdk.listener.AnalyticsListener;
import com.xm.sdk.event.XmEvent;
import com.xm.sdk.report.ActionLog;
import com.xm.sdk.report.EventLog;
import com.xm.sdk.report.ForegroundLog;
import com.xm.sdk.report.ShareInstallLog;
import com.xm.sdk.risk.RiskAppList;
import com.xm.sdk.worker.AppCallbacks;
import com.xm.xmcommon.app.ActivityMonitor;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.shareIntall.ShareInstall2;
import com.xm.xmcommon.registry.ListenerRegistry;

public class XmAnalytics {
    private static XmAnalytics sInstance;

    private XmAnalytics() {
    }

    public static XmAnalytics getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the instance exists.
        if (sInstance == null) {
            synchronized (XmAnalytics.class) {
                if (sInstance == null) {
                    sInstance = new XmAnalytics();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        // The activity callback is initialized before ActivityMonitor registers it, so it is set
        // up before it can receive any activity event.
        AppCallbacks.activityCallback.init();
        ActivityMonitor.register(AppCallbacks.activityCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.oaidCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.onlineCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.networkCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.attributionCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.screenCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.uniqueIdProvider);
        // The callback is set before start, so results from ShareInstall2.start have a receiver.
        ShareInstall2.setCallback(AppCallbacks.shareInstallCallback);
        // init reports with false here, while startSession reports with true.
        ShareInstallLog.report(false);
        ShareInstall2.start();
        RiskAppList.getInstance().reportAppList();
    }

    public void setChannel(String channel) {
        // Stored in a static field of EventLog, so it applies to every later report.
        EventLog.channel = channel;
    }

    public void startSession() {
        // Before the app context is ready this call does nothing, and the session report is not
        // kept for later.
        if (AppContext.isReady()) {
            ShareInstallLog.report(true);
            EventLog.report("1", false);
        }
    }

    public void track(XmEvent event) {
        ActionLog.report(event);
    }

    public void registerCallback(AnalyticsListener listener) {
        ForegroundLog.setListener(listener);
    }
}
