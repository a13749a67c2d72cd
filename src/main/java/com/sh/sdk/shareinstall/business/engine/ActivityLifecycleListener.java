/*
 * Tracks the app's foreground activity for ActivityTracker by writing into its static fields from
 * Android lifecycle callbacks. A resume stores a weak reference to the activity under one fixed
 * key and marks the app as having resumed. A pause removes that entry, so the tracker holds an
 * activity only between its resume and its pause. Stops go to AppHelper together with a callback
 * bound to this listener, and destructions go to any TopActivityCallback registered on
 * ActivityTracker.
 */
package com.sh.sdk.shareinstall.business.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sh.sdk.shareinstall.business.util.AppHelper;
import com.sh.sdk.shareinstall.business.util.Logger;
import com.sh.sdk.shareinstall.business.util.NetworkChecker;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Context passed at registration; onActivityStopped hands its application context to
     * AppHelper.
     */
    final Context context;

    ActivityLifecycleListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Logger.log("onActivityResumed =" + activity);

        // Recreates the shared map if it was set to null, because the put below would otherwise
        // throw.
        if (ActivityTracker.activityRefs == null) {
            ActivityTracker.activityRefs = new ConcurrentHashMap<>();
        }

        String key = "top_activity_key";
        // A WeakReference lets a finished activity still be garbage-collected; each resume
        // overwrites the single entry with the newest activity.
        ActivityTracker.activityRefs.put(key, new WeakReference<>(activity));

        // The shown code only ever sets resumed to true, so it records that some activity has
        // resumed at least once, not that one is resumed now.
        if (!ActivityTracker.resumed.get()) {
            ActivityTracker.resumed.set(true);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        if (ActivityTracker.activityRefs == null) {
            ActivityTracker.activityRefs = new ConcurrentHashMap<>();
        }

        if (!NetworkChecker.isEmpty(ActivityTracker.activityRefs)) {
            String key = "top_activity_key";
            ActivityTracker.activityRefs.remove(key);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        AppHelper.handleActivityStop(context.getApplicationContext(), new ActivityStopCallback(this));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Hands the destroyed activity, not a new top one, to the registered callback; nothing
        // happens when no callback has been set.
        if (!NetworkChecker.isEmpty(ActivityTracker.callback)) {
            ActivityTracker.callback.onTopActivityChanged(new WeakReference<>(activity));
        }
    }

}
