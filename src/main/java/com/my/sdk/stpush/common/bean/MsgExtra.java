package com.my.sdk.stpush.common.bean;

/**
 * Extra options of a pushed message.
 */
public class MsgExtra {
    /**
     * Set only in the constructor, so it never changes afterwards.
     */
    private final boolean silent;

    public MsgExtra(boolean silent) {
        this.silent = silent;
    }

    /**
     * A silent message reaches the app without a notification.
     */
    public boolean isSilent() {
        return silent;
    }
}
