package com.xm.sdk;

import com.xm.a.worker.AppCallbacks;
import com.xm.sdk.listener.AnalyticsListener;
import com.xm.a.report.EventLog;
import com.xm.a.report.ForegroundLog;
import com.xm.a.report.ShareInstallLog;
import com.xm.sdk.risk.RiskAppList;
import com.xm.xmcommon.app.ActivityMonitor;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.shareIntall.ShareInstall2;
import com.xm.xmcommon.listener.ListenerRegistry;

public class XmAnalytics {
    private static XmAnalytics sInstance;

    private XmAnalytics() {
    }

    public static XmAnalytics getInstance() {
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
        AppCallbacks.activityCallback.init();
        ActivityMonitor.register(AppCallbacks.activityCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.oaidCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.onlineCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.networkCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.attributionCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.screenCallback);
        ListenerRegistry.getInstance().register(AppCallbacks.uniqueIdProvider);
        ShareInstall2.setCallback(AppCallbacks.shareInstallCallback);
        ShareInstallLog.report(false);
        ShareInstall2.start();
        RiskAppList.getInstance().reportAppList();
    }

    public void setChannel(String channel) {
        EventLog.channel = channel;
    }

    public void startSession() {
        if (AppContext.isReady()) {
            ShareInstallLog.report(true);
            EventLog.report("1", false);
        }
    }

    public void registerCallback(AnalyticsListener listener) {
        ForegroundLog.setListener(listener);
    }
}
