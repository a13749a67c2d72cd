/*
 * Holds a single in-memory wake-up flag in a lazily created process-wide instance; setWakeupBy
 * writes it and isWakeupBy returns it.
 */
package com.my.sdk.stpush.support;

public class GTKeepAliveObserver {
    private static GTKeepAliveObserver INSTANCE;

    public static GTKeepAliveObserver getInstance() {
        if (INSTANCE == null) {
            synchronized (GTKeepAliveObserver.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GTKeepAliveObserver();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Starts false in each new process because nothing persists it.
     */
    private boolean isWakeupBy = false;

    private GTKeepAliveObserver() {

    }

    public boolean isWakeupBy() {
        return isWakeupBy;
    }

    public void setWakeupBy(boolean wakeupBy) {
        isWakeupBy = wakeupBy;
    }
}
