package com.my.sdk.core.http;

/**
 * A server answer: status code and body text.
 */
public class Response {
    /**
     * When built by Http.connect the body is never null: a missing body becomes "".
     */
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
