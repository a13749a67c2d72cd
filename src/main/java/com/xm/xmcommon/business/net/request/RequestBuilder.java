package com.xm.xmcommon.business.net.request;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {
    private String url;
    /**
     * Empty by default, so a request without params can be built.
     */
    private Map<String, String> params = new HashMap<>();
    private boolean post;
    private boolean encrypt;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder params(Map<String, String> params) {
        // Replaces the whole map and keeps the caller's own map, so later changes to it reach the
        // request.
        this.params = params;
        return this;
    }

    /**
     * post() and get() flip the same flag, and the last call wins.
     */
    public RequestBuilder post() {
        post = true;
        return this;
    }

    public RequestBuilder get() {
        post = false;
        return this;
    }

    public RequestBuilder encrypt() {
        encrypt = true;
        return this;
    }

    public Request build() {
        return new Request(url, params, post, encrypt);
    }
}
