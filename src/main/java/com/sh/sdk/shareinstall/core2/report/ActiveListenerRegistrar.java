package com.sh.sdk.shareinstall.core2.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sh.sdk.shareinstall.core2.callback.ReportCallback;
import com.sh.sdk.shareinstall.core2.net.NetImpl;

import java.util.UUID;

/**
 * Each time the app comes to the foreground a new session starts: the app is reported active
 * and online for that session.
 */
public final class ActiveListenerRegistrar {
    /**
     * Each call registers another listener, so calling twice reports every return to the
     * foreground twice. Throws when the application context is not an Application.
     */
    public void register(Context context, final ReportCallback callback) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    private int started;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Only the step from zero started activities to one begins a session.
                        // Moving from A to B inside the app starts B before A stops, so the count
                        // goes 1, 2, 1 and no new session starts.
                        if (started++ > 0) {
                            return;
                        }
                        final String sessionId = UUID.randomUUID().toString();
                        NetImpl.background(new Runnable() {
                            @Override
                            public void run() {
                                callback.onActive();
                                callback.onOnline(sessionId);
                            }
                        });
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Clamped at zero, so a stop without a matching start cannot push the
                        // count negative.
                        started = Math.max(0, started - 1);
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
                });
    }
}
