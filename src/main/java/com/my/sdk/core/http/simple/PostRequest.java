package com.my.sdk.core.http.simple;

import com.my.sdk.core.http.Http;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.JsonBody;
import com.my.sdk.core.http.RequestMethod;
import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.stpush.common.api.callback.StringCallback;

public final class PostRequest {

    private PostRequest() {
    }

    public static class Builder extends Http.Call {
        public Builder(String url) {
            super(url, RequestMethod.POST);
        }

        /**
         * The flags are ignored. These params are sent as form fields unless a JsonBody is set.
         */
        public Builder formParams(HttpManager params, boolean... ignored) {
            params(params);
            return this;
        }

        /**
         * Appends any interceptor. Interceptors run in the order they were added.
         */
        public Builder retry(Interceptor interceptor) {
            interceptor(interceptor);
            return this;
        }

        /**
         * A JsonBody replaces the form params, and Http.connect then sends only the JSON.
         */
        public Builder body(JsonBody body) {
            this.body = body;
            return this;
        }

        public void execute(StringCallback callback) {
            run(StringCallback.sink(callback));
        }
    }
}
