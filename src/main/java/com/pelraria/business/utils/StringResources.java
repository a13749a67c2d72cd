package com.pelraria.business.utils;

import com.pelraria.business.AppContext;

/**
 * Strings of the app's resources.
 */
public class StringResources {

    public static String getString(int id) {
        // Resolves through the application context, so it works without an activity.
        return AppContext.getContext().getString(id);
    }
}
