package com.my.sdk.core.http;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * One HTTP request: method, address, parameters and connection settings.
 */
public abstract class Request {

    private final RequestMethod method;
    private final Url url;
    private final HttpManager params;
    private final Map<String, String> headers;
    private final Proxy proxy;
    private final SSLSocketFactory sslSocketFactory;
    private final HostnameVerifier hostnameVerifier;
    private final int connectTimeout;
    private final int readTimeout;
    private final int priority;
    private final int retryCount;
    private final Object tag;
    private final Object body;

    /**
     * Missing params become an empty HttpManager, so getParams() is never null.
     */
    protected Request(Builder builder) {
        method = builder.method;
        url = builder.url;
        params = builder.params == null ? HttpManager.newBuilder().build() : builder.params;
        // This is the builder's own map, not a copy.
        headers = builder.headers;
        proxy = builder.proxy;
        sslSocketFactory = builder.sslSocketFactory;
        hostnameVerifier = builder.hostnameVerifier;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        priority = builder.priority;
        retryCount = builder.retryCount;
        tag = builder.tag;
        body = builder.body;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public Url getUrl() {
        return url;
    }

    public HttpManager getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Proxy getProxy() {
        return proxy;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return sslSocketFactory;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getPriority() {
        return priority;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Object getTag() {
        return tag;
    }

    public Object getBody() {
        return body;
    }

    /**
     * The fields are package-private so that subclass builders in this package can set params and
     * body directly.
     */
    public abstract static class Builder {
        final RequestMethod method;
        final Url url;
        HttpManager params;
        /**
         * Starts empty and is never null.
         */
        Map<String, String> headers = new HashMap<String, String>();
        Proxy proxy;
        SSLSocketFactory sslSocketFactory;
        HostnameVerifier hostnameVerifier;
        /**
         * Both the connect and read timeouts default to 10000 ms, that is 10 s.
         */
        int connectTimeout = 10000;
        int readTimeout = 10000;
        int priority;
        int retryCount;
        Object tag;
        Object body;

        protected Builder(Url url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        /**
         * Merges into the existing headers; for the same name, the later value wins. A null map is
         * ignored.
         */
        public Builder headers(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory) {
            this.sslSocketFactory = factory;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        /**
         * The value is in milliseconds.
         */
        public Builder connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder retryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }
    }
}
