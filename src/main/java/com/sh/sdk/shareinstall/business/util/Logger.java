package com.sh.sdk.shareinstall.business.util;

import android.util.Log;

public final class Logger {
    public static void log(String msg) {
        // String.valueOf lets a null message log as "null" without throwing.
        Log.d("ShareInstall", String.valueOf(msg));
    }

    public static void trace() {
        Log.v("ShareInstall", "trace");
    }

    public static void debug(String msg) {
        Log.d("ShareInstall", String.valueOf(msg));
    }
}
