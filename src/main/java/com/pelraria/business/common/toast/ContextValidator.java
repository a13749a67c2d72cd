package com.pelraria.business.common.toast;

import android.app.Activity;
import android.content.Context;

/**
 * Whether a context can still take UI work: it exists and, when it is an activity, that activity
 * is alive.
 */
public class ContextValidator {

    public static boolean isValid(Context context) {
        // Non-activity contexts, such as the application context, always count as valid.
        return context != null && (!(context instanceof Activity) || ToastDispatcher.isActivityAlive((Activity) context));
    }
}
