/*
 * Provides one static method that ignores its context and does nothing.
 */
package com.pelraria.busniess.welcome.compat;

import android.content.Context;

/**
 * 占位
 */

public class PlaceholderHelper {

    public static void placeholder(Context context) {
    }
}
