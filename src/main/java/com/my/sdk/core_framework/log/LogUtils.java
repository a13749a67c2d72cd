package com.my.sdk.core_framework.log;

import android.util.Log;

/**
 * The push SDK's log, under the tag "STLOG"; off until the SDK is started with its log on.
 */
public class LogUtils {

    private static final String TAG = "STLOG";
    /**
     * Static and process-wide; false until setEnabled(true) is called.
     */
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void e(Object msg) {
        if (!enabled) {
            return;
        }
        // A Throwable is logged with its stack trace and an empty message.
        if (msg instanceof Throwable) {
            Log.e(TAG, "", (Throwable) msg);
        } else {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * Logs under the caller's tag, but is gated by the same switch.
     */
    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
