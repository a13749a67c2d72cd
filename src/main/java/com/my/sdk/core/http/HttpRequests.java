package com.my.sdk.core.http;

import com.my.sdk.core.http.simple.GetRequest;
import com.my.sdk.core.http.simple.PostRequest;

/**
 * Entry points: get() starts a GET call and post() a POST call. Nothing is sent until execute is
 * called.
 */
public final class HttpRequests {

    private HttpRequests() {
    }

    public static GetRequest.Builder get(String url) {
        return new GetRequest.Builder(url);
    }

    public static PostRequest.Builder post(String url) {
        return new PostRequest.Builder(url);
    }
}
