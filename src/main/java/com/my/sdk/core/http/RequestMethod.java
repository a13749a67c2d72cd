package com.my.sdk.core.http;

public enum RequestMethod {
    GET, POST;

    /**
     * Only POST carries a body. GET sends its params in the query string.
     */
    public boolean allowBody() {
        return this == POST;
    }
}
