package com.my.sdk.stpush.common.bean;

/**
 * The server's remote control of the SDK.
 */
public class PushControl {
    private boolean closeStInit;

    /**
     * A control built without arguments never switches the start off.
     */
    public PushControl() {
    }

    public PushControl(boolean closeStInit) {
        this.closeStInit = closeStInit;
    }

    /**
     * True when the server switches the SDK's start off.
     */
    public boolean getCloseStInit() {
        return closeStInit;
    }
}
