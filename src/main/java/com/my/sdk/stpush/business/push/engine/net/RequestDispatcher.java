package com.my.sdk.stpush.business.push.engine.net;

/**
 * Holds the engine's HTTP transport.
 */
public final class RequestDispatcher {

    private static final RequestDispatcher INSTANCE = new RequestDispatcher();
    /**
     * This is null until setHttpProtocol is called.
     */
    private HttpProtocol httpProtocol;

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void setHttpProtocol(HttpProtocol httpProtocol) {
        // This replaces any earlier transport.
        this.httpProtocol = httpProtocol;
    }
}
