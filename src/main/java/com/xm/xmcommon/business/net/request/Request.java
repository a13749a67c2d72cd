package com.xm.xmcommon.business.net.request;

import java.util.Map;

/**
 * One SDK request, made by RequestBuilder.
 */
public class Request {
    public final String url;
    public final Map<String, String> params;
    public final boolean post;
    public final boolean encrypt;

    /**
     * Package-private, so requests are made only through RequestBuilder. The params map is stored
     * as given, not copied.
     */
    Request(String url, Map<String, String> params, boolean post, boolean encrypt) {
        this.url = url;
        this.params = params;
        this.post = post;
        this.encrypt = encrypt;
    }
}
