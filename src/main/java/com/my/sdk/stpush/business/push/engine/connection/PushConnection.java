package com.my.sdk.stpush.business.push.engine.connection;

/**
 * Plain stand-in for the engine's connection to the push server: it keeps the process type and
 * sends nothing.
 */
public class PushConnection {

    /**
     * This starts as "". setProcessType stores its value exactly as given.
     */
    private String processType = "";

    public void sendMessage(String message) {
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public void notifyProcessType() {
    }
}
