/*
 * Fans out Android activity lifecycle events to any number of registered listeners through one
 * process-wide registry. addCallback stores a listener in a concurrent map and then hooks a single
 * Application.ActivityLifecycleCallbacks into the application context, once. That hook forwards
 * created, resumed and destroyed events to the dispatch methods, which call every stored listener
 * in turn. Adding and each dispatch synchronize on the registry instance, so listeners run while
 * its monitor is held.
 */
package com.sh.sdk.shareinstall.autologin.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityCallbackRegistry {

    /**
     * Receives the three forwarded events with the same arguments as the matching
     * ActivityLifecycleCallbacks methods.
     */
    public interface ActivityCallback {
        void onActivityCreated2(Activity activity, Bundle savedInstanceState);
        void onActivityResumed2(Activity activity);
        void onActivityDestroyed2(Activity activity);
    }

    private static ActivityCallbackRegistry instance;

    /**
     * Lazily creates the single registry, checking again under a class-level lock before
     * constructing it.
     */
    public static ActivityCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (ActivityCallbackRegistry.class) {
                if (instance == null) {
                    instance = new ActivityCallbackRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by keyOf(callback), so adding a listener under a key that is already present replaces
     * the earlier entry.
     */
    private ConcurrentHashMap<String, ActivityCallback> callbacks;

    /**
     * Set only after the application hook is installed, so registerLifecycleCallbacks installs it
     * at most once.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);

    private ActivityCallbackRegistry() {
        if (callbacks == null) {
            callbacks = new ConcurrentHashMap<>();
        }
    }

    /**
     * Called only from the synchronized addCallback, so reading and later setting registered
     * happen under one lock. A null context or application context returns without setting the
     * flag, and a later addCallback with a usable context tries again.
     */
    private void registerLifecycleCallbacks(Context context) {
        if (this.registered.get() || CommonUtils.isNull(context)) {
            return;
        }

        Context appContext = context.getApplicationContext();
        if (CommonUtils.isNull(appContext)) {
            return;
        }

        Application app = (Application) appContext;

        if (CommonUtils.isNull(app)) {
            return;
        }

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityCallbackRegistry.this.dispatchCreated(activity, savedInstanceState);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            // Unlike the created and destroyed hooks, this one drops a null activity before
            // dispatch.
            @Override
            public void onActivityResumed(Activity activity) {
                if (CommonUtils.isNull(activity)) {
                    return;
                }

                ActivityCallbackRegistry.this.dispatchResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityCallbackRegistry.this.dispatchDestroyed(activity);
            }
        });

        this.registered.set(true);
    }

    /**
     * Calls each stored listener in the map's iteration order, which a ConcurrentHashMap does not
     * tie to insertion order; an empty map returns at once.
     */
    private synchronized void dispatchCreated(Activity activity, Bundle savedInstanceState) {
        if (CommonUtils.isEmptyMap(this.callbacks)) {
            return;
        }

        for (Map.Entry<String, ActivityCallback> entry : this.callbacks.entrySet()) {
            if (CommonUtils.isNull(entry)) {
                continue;
            }

            ActivityCallback callback = entry.getValue();

            if (CommonUtils.isNull(callback)) {
                continue;
            }

            callback.onActivityCreated2(activity, savedInstanceState);
        }
    }

    private synchronized void dispatchResumed(Activity activity) {
        if (CommonUtils.isEmptyMap(this.callbacks)) {
            return;
        }

        for (Map.Entry<String, ActivityCallback> entry : this.callbacks.entrySet()) {
            if (CommonUtils.isNull(entry)) {
                continue;
            }

            ActivityCallback callback = entry.getValue();

            if (CommonUtils.isNull(callback)) {
                continue;
            }

            callback.onActivityResumed2(activity);
        }
    }

    private synchronized void dispatchDestroyed(Activity activity) {
        if (CommonUtils.isEmptyMap(this.callbacks)) {
            return;
        }

        for (Map.Entry<String, ActivityCallback> entry : this.callbacks.entrySet()) {
            if (CommonUtils.isNull(entry)) {
                continue;
            }

            ActivityCallback callback = entry.getValue();

            if (CommonUtils.isNull(callback)) {
                continue;
            }

            callback.onActivityDestroyed2(activity);
        }
    }

    /**
     * For example, an instance of com.example.Foo whose hashCode is 42 maps to
     * "com.example.Foo_42". A null target yields the empty string, which addCallback takes as the
     * signal to skip it.
     */
    private static <T> String keyOf(T target) {
        if (CommonUtils.isNull(target)) {
            return "";
        }
        // 这里用 class name + hashCode 兜底
        return target.getClass().getName() + "_" + target.hashCode();
    }

    /**
     * A null context, or a null callback through its empty key, returns before anything is stored.
     * The lifecycle hook is installed only after a successful put, so it never exists while no
     * listener has been added.
     */
    public synchronized void addCallback(Context context, ActivityCallback callback) {
        if (CommonUtils.isNull(context)) {
            return;
        }

        if (this.callbacks == null) {
            this.callbacks = new ConcurrentHashMap<>();
        }

        String key = keyOf(callback);

        if (CommonUtils.isBlank(key)) {
            return;
        }

        this.callbacks.put(key, callback);

        this.registerLifecycleCallbacks(context);
    }
}
