package com.my.sdk.core.http;

/**
 * A request whose parameters (or body) travel in the request body.
 */
public class BodyRequest extends Request {

    /**
     * Built only through Builder.
     */
    private BodyRequest(Builder builder) {
        super(builder);
    }

    public static Builder newBuilder(Url url, RequestMethod method) {
        return new Builder(url, method);
    }

    public static class Builder extends Request.Builder {
        private Builder(Url url, RequestMethod method) {
            super(url, method);
        }

        /**
         * Http.connect sends this body only when it is a JsonBody. Any other body leaves the
         * params to be sent as form fields.
         */
        public Builder body(Object body) {
            this.body = body;
            return this;
        }

        public Builder params(HttpManager params) {
            this.params = params;
            return this;
        }

        public BodyRequest build() {
            return new BodyRequest(this);
        }
    }
}
