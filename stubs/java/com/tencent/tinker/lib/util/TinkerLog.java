// Stand-in for Tinker's TinkerLog: formats and writes to android.util.Log.
package com.tencent.tinker.lib.util;

import android.util.Log;

public class TinkerLog {

    public static void e(String tag, String format, Object... params) {
        Log.e(tag, format(format, params));
    }

    public static void i(String tag, String format, Object... params) {
        Log.i(tag, format(format, params));
    }

    private static String format(String format, Object... params) {
        return params == null || params.length == 0 ? format : String.format(format, params);
    }
}
