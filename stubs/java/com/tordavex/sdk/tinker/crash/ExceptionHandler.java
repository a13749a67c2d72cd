// Stand-in for the hot-patch SDK's crash guard: hands every uncaught exception to the handler it replaced.
package com.tordavex.sdk.tinker.crash;

import com.tencent.tinker.entry.ApplicationLike;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public ExceptionHandler(ApplicationLike applicationLike) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
