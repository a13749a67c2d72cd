/*
 * Keeps the Application, a Context, a debug flag and a test-environment flag in static fields with
 * plain getters and setters, so any code can read them without passing them around. None of them
 * is set here. Until the matching setter runs, the getters return null or false, and testEnv
 * starts as false.
 */
package com.pelraria.business;

import android.app.Application;
import android.content.Context;

/**
 * @see 功能描述：应用上下文相关参数
 */

public class AppContext {
    // 应用App实例对象
    private static Application application;
    // 应用Context对象
    private static Context context;
    private static boolean debug;
    //默认是正式环境
    private static boolean testEnv = false;

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContext.context = context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        AppContext.debug = debug;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static void setTestEnv(boolean testEnv) {
        AppContext.testEnv = testEnv;
    }
}
