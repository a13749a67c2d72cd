package com.pelraria.lib.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The main-thread handler, and one worker thread for background posts.
 */
public class MainHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Handler background;

    public static Handler getHandler() {
        return MAIN;
    }

    public static Handler getInstance() {
        return MAIN;
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    /**
     * The worker thread is started on the first call and never quit. The method is synchronized so
     * that only one thread is ever created.
     */
    public static synchronized Handler getBackgroundHandler() {
        if (background == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            background = new Handler(thread.getLooper());
        }
        return background;
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postRunnable(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs at once when already on the main thread, else posts. */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the runnable runs before this method returns, not after work that
            // is already queued.
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
