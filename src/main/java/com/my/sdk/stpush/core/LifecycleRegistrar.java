/*
 * Hooks the application's activity lifecycle so that each time any activity resumes, the intent
 * from MessageConverter.getMessageIntent is dispatched through IntentExtras. register installs the
 * callbacks at most once. The registered flag stays set after a success, while a failed attempt
 * leaves it clear so a later call can try again. With checkEnable true, registration also waits
 * until PushSettings reports that waking the app is wanted. The application comes from the given
 * context, so any context of the app will do.
 */
package com.my.sdk.stpush.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.my.sdk.core_framework.utils.CoreUtils;
import com.my.sdk.stpush.common.inner.MessageConverter;
import com.my.sdk.stpush.common.util.IntentExtras;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.stpush.common.util.PushSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers activity lifecycle callbacks that dispatch the pending message when an activity resumes.
 */
public class LifecycleRegistrar {

    private static final String TAG = "a";

    private static LifecycleRegistrar instance;
    /**
     * Set only after registerActivityLifecycleCallbacks succeeds, and nothing in this class clears
     * it, so the callbacks stay for the life of the process.
     */
    private final AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * The callbacks currently added, kept so that unregister removes exactly that object.
     */
    private Application.ActivityLifecycleCallbacks callbacks;

    private LifecycleRegistrar() {
    }

    public static LifecycleRegistrar getInstance() {
        if (instance == null) {
            synchronized (LifecycleRegistrar.class) {
                if (instance == null) {
                    instance = new LifecycleRegistrar();
                }
            }
        }
        return instance;
    }

    /**
     * The lock together with the flag keeps two threads from registering two sets of callbacks.
     */
    public synchronized void register(Context context, boolean checkEnable) {
        if (CoreUtils.isEmpty(context)) {
            return;
        }
        if (registered.get()) {
            return;
        }
        // With checkEnable false the setting is ignored; for example, register(ctx, false)
        // registers even when wake-up is off.
        if (checkEnable && !PushSettings.isNeedWakeUpApp(context)) {
            return;
        }
        try {
            // The cast throws when the application context is not an Application; the catch below
            // logs it and registered stays false.
            Application app = (Application) context.getApplicationContext();
            if (CoreUtils.isEmpty(app)) {
                return;
            }
            // Removes any earlier callbacks first, so a retry does not leave two sets dispatching
            // on each resume.
            unregister(app);
            callbacks = createCallbacks(app);
            app.registerActivityLifecycleCallbacks(callbacks);
            registered.set(true);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
    }

    private synchronized void unregister(Application app) {
        if (CoreUtils.isEmpty(app)) {
            return;
        }
        if (!CoreUtils.isEmpty(callbacks)) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
        callbacks = null;
    }

    private synchronized Application.ActivityLifecycleCallbacks createCallbacks(final Application application) {
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogUtils.e(TAG, "onActivityResumed>>" + activity.getClass().getName());
                // Runs on every resume of every activity, so the dispatch repeats whenever the
                // user returns to any screen; what it sends depends on getMessageIntent.
                IntentExtras.dispatch(application, MessageConverter.getMessageIntent());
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

            }
        };
        return callbacks;
    }
}
