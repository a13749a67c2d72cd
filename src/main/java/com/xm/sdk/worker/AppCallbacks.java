package com.xm.sdk.worker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xm.sdk.report.EventLog;
import com.xm.sdk.report.ForegroundLog;
import com.xm.sdk.report.ShareInstallLog;
import com.xm.xmcommon.app.AppContext;
import com.xm.xmcommon.business.config.HostLinkConfig;
import com.xm.xmcommon.callback.AttributionCallback;
import com.xm.xmcommon.callback.EventCallback;
import com.xm.xmcommon.callback.ReportListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics side's listeners on the common SDK's events.
 */
public class AppCallbacks {

    public static final ActivityCallback activityCallback = new ActivityCallback();

    /** The open log goes again once the OAID is known, so that it carries it. */
    public static final EventCallback oaidCallback = new EventCallback() {
        @Override
        public void onOaidUpdated() {
            // Sent with repeat, so it goes out again after the first open log; skipped while the
            // app context is not ready.
            if (AppContext.isReady()) {
                EventLog.report("1", true);
            }
        }
    };

    /**
     * The online, network and screen logs and the unique id of the full SDK wait for events that
     * this build does not raise; they are registered as it registers them.
     */
    private static final EventCallback NO_EVENT = new EventCallback() {
        @Override
        public void onOaidUpdated() {
        }
    };
    /**
     * All four share one instance that ignores the OAID event.
     */
    public static final EventCallback onlineCallback = NO_EVENT;
    public static final EventCallback networkCallback = NO_EVENT;
    public static final EventCallback screenCallback = NO_EVENT;
    public static final EventCallback uniqueIdProvider = NO_EVENT;

    /** Logs a changed install source. */
    public static final ReportListener attributionCallback = new ReportListener() {
        @Override
        public void onSrcQidChanged(String srcQid, String srcPlat) {
            // Both values go as received; the reply is not handled.
            Map<String, String> params = new HashMap<>();
            params.put("srcqid", srcQid);
            params.put("srcplat", srcPlat);
            EventLog.send(HostLinkConfig.getInstance().getLogSource(), params);
        }
    };

    /** Logs who shared the install once the server has said it. */
    public static final AttributionCallback shareInstallCallback = new AttributionCallback() {
        @Override
        public void onSuccess(String id, String from) {
            // The session flag is whether the app context is ready when the server answers, so an
            // early answer logs "0". Failure logs nothing.
            ShareInstallLog.report(AppContext.isReady());
        }

        @Override
        public void onFailure() {
        }
    };

    /**
     * Counts the started activities and logs the edges between foreground and background.
     */
    public static class ActivityCallback implements Application.ActivityLifecycleCallbacks {
        private int started;

        /**
         * Resets the count. Calling it while activities are started makes their later stops go
         * uncounted.
         */
        public void init() {
            started = 0;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Post-increment means only the start that moves the count from 0 to 1 logs
            // foreground. A starts (1, logged), B starts (2), A stops (1), B stops (0, background
            // logged).
            if (started++ == 0) {
                ForegroundLog.report(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The guard keeps the count at 0 when a stop arrives with nothing counted, for example
            // after init() reset it, so no second background is logged.
            if (started > 0 && --started == 0) {
                ForegroundLog.report(false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
