package com.pelraria.busniess.handsgo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether the screen behind a context is gone (no context, finishing or destroyed), so that a
 * late callback leaves it alone. Callers name this one test in several ways.
 */
public class ActivityUtils {

    /**
     * Unwraps wrappers until it reaches an Activity. A null context counts as gone, and any
     * context that is not an Activity (application, service) counts as alive.
     */
    public static boolean isActivityInvalid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // Stops on a wrapper whose base is null or itself; without this the loop would never
            // end.
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /**
     * Every method below returns this same test, or its negation here.
     */
    public static boolean isActivityAlive(Context context) {
        return !isActivityInvalid(context);
    }

    public static boolean isInvalid(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityFinishing(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityFinished(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isDestroyed(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isActivityGone(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isFinishing(Context context) {
        return isActivityInvalid(context);
    }

    public static boolean isFinishingOrDestroyed(Context context) {
        return isActivityInvalid(context);
    }
}
