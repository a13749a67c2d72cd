package com.sh.sdk.shareinstall.autologin.business.e;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor {
    /**
     * On the main thread the task runs before this returns; otherwise it is posted to the main
     * looper.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
