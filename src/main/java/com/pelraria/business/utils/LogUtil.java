/*
 * Debug and error logging, switched on or off by AppContext.isTestEnv() when the class loads. Each
 * call tags its output with the calling class, method and line, read from the current stack trace.
 * Callers whose outer class simple name appears in ignoredClassNames are filtered out.
 */
package com.pelraria.business.utils;

import android.text.TextUtils;
import android.util.Log;

import com.pelraria.business.AppContext;

import java.util.Arrays;
import java.util.List;

public class LogUtil {

    public static String tagPrefix = "";
    public static boolean enabled = AppContext.isTestEnv();

    /**
     * logs from these calling classes are suppressed
     */
    public static List<String> ignoredClassNames = Arrays.asList(
            ""
    );

    private static String buildTag() {
        String tag = "LogCatUtil";
        try {
            // The fixed depth 4 assumes this helper is reached straight from one of the public log
            // methods; another wrapper in between would tag the wrong frame. For example, with
            // tagPrefix "app" the result looks like "app:MainActivity.onCreate(L:42)".
            StackTraceElement element = Thread.currentThread().getStackTrace()[4];
            String fullClassName = element.getClassName();
            String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();
            tag = String.format("%s.%s(L:%d)", className, methodName, lineNumber);
            return !TextUtils.isEmpty(tagPrefix) ? tagPrefix + ":" + tag : tag;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tag;
    }

    /**
     * Returns true when the caller is not listed, meaning logging may go ahead. Inner and
     * anonymous classes such as Foo$1 are reduced to Foo before the lookup.
     */
    private static boolean isCallerIgnored() {
        String fullClassName = Thread.currentThread().getStackTrace()[4].getClassName();
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String simpleName = className.contains("$") ? className.substring(0, className.indexOf("$")) : className;
        return !ignoredClassNames.contains(simpleName);
    }

    public static void debug(String msg) {
        if (enabled && isCallerIgnored())
            Log.d(buildTag(), msg);
    }

    /**
     * The computed caller tag is put in front of msg with no separator.
     */
    public static void debugWithTag(String tag, String msg) {
        if (enabled && isCallerIgnored())
            Log.d(tag, buildTag() + msg);
    }

    public static void error(String tag, String msg) {
        if (enabled && isCallerIgnored())
            Log.e(tag, buildTag() + msg);
    }

}
