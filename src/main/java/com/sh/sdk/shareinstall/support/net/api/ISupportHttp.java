package com.sh.sdk.shareinstall.support.net.api;

import java.util.Map;

public interface ISupportHttp {
    /**
     * The result comes through the listener, not through a return value.
     */
    void post(String url, Map<String, String> params, SupportHttpResultListener<String> listener, boolean async);
}
