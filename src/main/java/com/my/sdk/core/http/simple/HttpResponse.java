package com.my.sdk.core.http.simple;

/**
 * The outcome of a request: its status code (0 when the connection failed). S is the body's
 * type, F the failure's.
 */
public class HttpResponse<S, F> {
    /**
     * 0 when no server answer came; Http uses it for thrown exceptions.
     */
    private final int code;

    public HttpResponse(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
