package com.my.sdk.core.http;

import android.os.Handler;
import android.os.Looper;

import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.core.http.connect.chain.Chain;
import com.my.sdk.core.http.simple.HttpResponse;
import com.my.sdk.stpush.common.net.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * The push SDK's HTTP client: a request runs through its interceptors on a worker thread and
 * its outcome is delivered on the main thread.
 */
public final class Http {

    /**
     * A cached pool reuses idle threads and otherwise starts new ones, with no upper bound on
     * their number.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Created lazily by client(). Every request derives its own client from this one.
     */
    private static OkHttpClient client;

    private Http() {
    }

    /**
     * Both factories build the same POST call.
     */
    public static Call stringRequest(String url) {
        return new Call(url, RequestMethod.POST);
    }

    public static Call simpleRequest(String url) {
        return new Call(url, RequestMethod.POST);
    }

    /**
     * Receives the outcome of a call on the main thread.
     */
    public interface Sink {
        /**
         * success is called for status 200 to 299 and failed for any other status. error is called
         * when an exception was thrown; it then gets code "" and an HttpResponse with code 0.
         */
        void success(String body, HttpResponse<String, Exception> response);

        void failed(HttpResponse<String, Exception> response, String body);

        void error(String code, String msg, HttpResponse<String, Exception> response, Exception e);
    }

    /**
     * A request being built, then enqueued.
     */
    public static class Call {
        protected final String url;
        protected final RequestMethod method;
        protected final List<Interceptor> interceptors = new ArrayList<Interceptor>();
        protected HttpManager params;
        protected Object tag;
        protected Object body;

        protected Call(String url, RequestMethod method) {
            this.url = url;
            this.method = method;
        }

        public Call tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Call params(HttpManager params) {
            this.params = params;
            return this;
        }

        public Call interceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /**
         * All three callbacks run on the main thread, since run posts them there.
         */
        public void enqueue(final StringCallback<String> callback) {
            run(new Sink() {
                @Override
                public void success(String body, HttpResponse<String, Exception> response) {
                    callback.onSuccess(body, response);
                }

                @Override
                public void failed(HttpResponse<String, Exception> response, String body) {
                    callback.onFailed(response, body);
                }

                @Override
                public void error(String code, String msg, HttpResponse<String, Exception> response, Exception e) {
                    callback.onError(code, msg, response, e);
                }
            });
        }

        /**
         * The request is built on the calling thread, so later tag() or params() calls on this
         * Call do not reach it.
         */
        protected void run(final Sink sink) {
            final Request request;
            // POST carries the body. GET builds a QueryRequest, which drops the body.
            if (method.allowBody()) {
                BodyRequest.Builder builder = BodyRequest.newBuilder(new Url(url), method).body(body).params(params);
                builder.tag(tag);
                request = builder.build();
            } else {
                QueryRequest.Builder builder = QueryRequest.newBuilder(new Url(url), method).params(params);
                builder.tag(tag);
                request = builder.build();
            }
            // Every outcome is posted to this handler, so Sink methods never run on the worker
            // thread.
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Runnable result;
                    try {
                        // The chain starts at interceptor 0, and the link past the last
                        // interceptor calls connect.
                        Response response = new RealChain(interceptors, 0, request).proceed(request);
                        final HttpResponse<String, Exception> meta = new HttpResponse<String, Exception>(response.code());
                        final String text = response.body();
                        // Only 2xx counts as success. For example, 204 goes to success and 304
                        // goes to failed.
                        result = response.code() >= 200 && response.code() < 300 ? new Runnable() {
                            @Override
                            public void run() {
                                sink.success(text, meta);
                            }
                        } : new Runnable() {
                            @Override
                            public void run() {
                                sink.failed(meta, text);
                            }
                        };
                    } catch (final Exception e) {
                        result = new Runnable() {
                            @Override
                            public void run() {
                                sink.error("", String.valueOf(e), new HttpResponse<String, Exception>(0), e);
                            }
                        };
                    }
                    // Exactly one Sink method is posted per call.
                    main.post(result);
                }
            });
        }
    }

    /**
     * Each proceed makes a new link at index + 1, so an interceptor may pass on a different
     * request than it received.
     */
    static final class RealChain implements Chain {
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        RealChain(List<Interceptor> interceptors, int index, Request request) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            // Once index passes the last interceptor, the request goes to the network.
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new RealChain(interceptors, index + 1, request));
            }
            return connect(request);
        }
    }

    /**
     * Synchronized because worker threads from the pool may call this at the same time.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * Sends the request over the network.
     */
    static Response connect(Request request) throws IOException {
        // HttpUrl.get throws IllegalArgumentException for a malformed address. The catch in run
        // turns that into error().
        HttpUrl.Builder url = HttpUrl.get(request.getUrl().toString()).newBuilder();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (request.getMethod().allowBody()) {
            RequestBody body;
            // A JsonBody is sent as its text, and the params are then not sent at all.
            if (request.getBody() instanceof JsonBody) {
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getBody().toString());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, List<Object>> entry : request.getParams().entries()) {
                    for (Object value : entry.getValue()) {
                        // A null value becomes an empty field. A key with several values adds
                        // repeated fields in the order they were put.
                        form.add(entry.getKey(), value == null ? "" : String.valueOf(value));
                    }
                }
                body = form.build();
            }
            builder.method(request.getMethod().name(), body);
        } else {
            // For GET, params go into the query string in the same way, for example a=1&a=2.
            for (Map.Entry<String, List<Object>> entry : request.getParams().entries()) {
                for (Object value : entry.getValue()) {
                    url.addQueryParameter(entry.getKey(), value == null ? "" : String.valueOf(value));
                }
            }
        }
        // header() replaces any earlier value with the same name.
        if (request.getHeaders() != null) {
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // newBuilder shares the base client's connection pool. Timeouts are per request and in
        // milliseconds; OkHttp treats 0 as no timeout.
        OkHttpClient http = client().newBuilder()
                .connectTimeout(request.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS)
                .build();
        // This blocks the worker thread until the answer arrives.
        okhttp3.Response response = http.newCall(builder.url(url.build()).build()).execute();
        try {
            // The whole body is read into a string before closing. A missing body becomes "".
            return new Response(response.code(), response.body() == null ? "" : response.body().string());
        } finally {
            // Closing runs even if reading the body throws, so the connection is always released.
            response.close();
        }
    }
}
