package com.my.sdk.core_framework.log;

import android.util.Log;

/**
 * The push SDK's log, under the tag "STLOG".
 */
public class LogUtils {

    private static final String TAG = "STLOG";

    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(TAG, "", (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
