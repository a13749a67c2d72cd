package com.my.sdk.core.http;

/**
 * A request whose parameters travel in the query string.
 */
public class QueryRequest extends Request {

    /**
     * Its Builder has no body setter, so parameters travel only in the query string.
     */
    private QueryRequest(Builder builder) {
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
         * A null value is allowed; Request then substitutes empty params.
         */
        public Builder params(HttpManager params) {
            this.params = params;
            return this;
        }

        public QueryRequest build() {
            return new QueryRequest(this);
        }
    }
}
