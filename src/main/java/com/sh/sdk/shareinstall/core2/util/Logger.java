package com.sh.sdk.shareinstall.core2.util;

import android.util.Log;

/**
 * Both levels log under the "ShareInstall" tag; a null message prints as "null".
 */
public final class Logger {
    public static void debug(String msg) {
        Log.d("ShareInstall", String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e("ShareInstall", String.valueOf(msg));
    }
}
