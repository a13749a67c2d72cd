package com.my.sdk.stpush.common.bean;

/**
 * The config answer: the device's client id and the server time.
 */
public class Type {
    private final String clientId;
    private final String serverTime;

    /**
     * ResponseParser passes empty strings, not null, when the answer lacks a key.
     */
    public Type(String clientId, String serverTime) {
        this.clientId = clientId;
        this.serverTime = serverTime;
    }

    public String getClientId() {
        return clientId;
    }

    public String getServerTime() {
        return serverTime;
    }
}
