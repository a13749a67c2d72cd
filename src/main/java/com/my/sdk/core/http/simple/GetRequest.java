package com.my.sdk.core.http.simple;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.RequestMethod;
import com.my.sdk.stpush.common.api.callback.StringCallback;

public final class GetRequest {

    private GetRequest() {
    }

    /**
     * execute goes through Http.Call.run, so the outcome arrives on the main thread.
     */
    public static class Builder extends Http.Call {
        public Builder(String url) {
            super(url, RequestMethod.GET);
        }

        /**
         * The boolean flags are ignored.
         */
        public Builder params(HttpManager params, boolean... ignored) {
            params(params);
            return this;
        }

        public void execute(StringCallback callback) {
            run(StringCallback.sink(callback));
        }
    }
}
