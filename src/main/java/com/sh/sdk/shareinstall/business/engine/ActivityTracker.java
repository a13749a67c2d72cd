/*
 * Holds the shared state that ActivityLifecycleListener writes: a flag set on the first resume, a
 * weak reference to the most recently resumed activity, and an optional callback told about
 * destroyed activities. Callers register the listener once through registerLifecycle and then
 * query isResumed or getTopActivity.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sh.sdk.shareinstall.business.util.NetworkChecker;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ActivityTracker {

    static AtomicBoolean resumed = new AtomicBoolean(false);

    /**
     * Holds at most one entry, under "top_activity_key", which is present from an activity's
     * resume until its pause.
     */
    static ConcurrentHashMap<String, WeakReference<Activity>> activityRefs = new ConcurrentHashMap<>();

    static TopActivityCallback callback;

    /**
     * Casts the application context to Application; the listener itself keeps the context exactly
     * as passed in.
     */
    public static void registerLifecycle(Context context) {
        if (NetworkChecker.isEmpty(context)) {
            return;
        }

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new ActivityLifecycleListener(context));
    }

    public static boolean isResumed() {
        return resumed.get();
    }

    /**
     * Returns null when no activity sits between resume and pause, or when the referenced activity
     * has already been collected.
     */
    public static Activity getTopActivity() {
        if (NetworkChecker.isEmpty(activityRefs)) {
            return null;
        }

        WeakReference<Activity> activityRef = activityRefs.get("top_activity_key");
        if (NetworkChecker.isEmpty(activityRef)) {
            return null;
        }

        return activityRef.get();
    }

    public static void setCallback(TopActivityCallback callback) {
        ActivityTracker.callback = callback;
    }

    public interface TopActivityCallback {
        void onTopActivityChanged(WeakReference<Activity> activityRef);
    }

}
