package com.my.sdk.core.http.simple;

/**
 * The outcome of a request: status code, and the body or the failure.
 */
public class HttpResponse<S, F> {
    private final int code;
    private final S succeed;
    private final F failed;

    public HttpResponse(int code, S succeed, F failed) {
        this.code = code;
        this.succeed = succeed;
        this.failed = failed;
    }

    public int code() {
        return code;
    }

    public S succeed() {
        return succeed;
    }

    public F failed() {
        return failed;
    }
}
