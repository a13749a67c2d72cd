/*
 * An interceptor that rewrites each outgoing request so that all its parameters are replaced by
 * one encoded parameter, built either as JSON or as signed parameters. When the call fails with an
 * IOException, it retries while its retry budget lasts. The public constructors choose the retry
 * count and whether to sign or use JSON, and the private one sets the budget to zero when auto
 * retry is off.
 */
package com.my.sdk.stpush.common.inner.token;

import android.annotation.SuppressLint;

import com.my.sdk.core.http.BodyRequest;
import com.my.sdk.core.http.HttpManager;
import com.my.sdk.core.http.QueryRequest;
import com.my.sdk.core.http.Request;
import com.my.sdk.core.http.RequestMethod;
import com.my.sdk.core.http.Response;
import com.my.sdk.core.http.Url;
import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.core.http.connect.chain.Chain;
import com.my.sdk.stpush.common.base.AppDelegateRegistry;
import com.my.sdk.stpush.common.util.RequestParamUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RetryInterceptor implements Interceptor {
    /**
     * Counts down across attempts and is never reset, so one instance gets this many retries in
     * total over its lifetime.
     */
    private int retriesLeft;
    private boolean signRequest = false;
    private boolean jsonRequest = false;

    private RetryInterceptor(int retries, boolean isAutoRetry, boolean isSignRequest, boolean isJsonRequest) {
        this.retriesLeft = isAutoRetry ? retries : 0;
        this.jsonRequest = isJsonRequest;
        this.signRequest = isSignRequest;
    }

    /**
     * No retries, no signing and no JSON.
     */
    public RetryInterceptor() {
        this(0, true, false, false);
    }

    /**
     * Signs by default. The two- and three-argument forms let the caller turn signing off or
     * switch to JSON.
     */
    public RetryInterceptor(int retries) {
        this(retries, true, true, false);
    }

    public RetryInterceptor(int retries, boolean isSignRequest) {
        this(retries, true, isSignRequest, false);
    }

    public RetryInterceptor(int retries, boolean isSignRequest, boolean isJsonRequest) {
        this(retries, true, isSignRequest, isJsonRequest);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(rewriteRequest(chain.request()));
        } catch (IOException e) {
            if (retriesLeft > 0) {
                retriesLeft--;
                return intercept(chain);
            }
            throw e;
        }
    }

    // Replaces all parameters with a single encoded parameter built from the original ones
    private Request rewriteRequest(Request request) {
        if (request == null) {
            return null;
        }
        RequestMethod requestMethod = request.getMethod();
        Url url = request.getUrl();
        HttpManager params = request.getParams();
        Set<Map.Entry<String, List<Object>>> mapEntrySet = params.entries();

        // The builder is copied from the original parameters and then cleared, so the new request
        // carries only the encoded parameter.
        HttpManager.Builder builder = HttpManager.newBuilder().putAll(params);
        builder.clear();
        String bussSign = null;
        // The signature is computed over the original entries. When signing is off, null goes to
        // buildSignedParams, and JSON mode does not use the signature at all.
        if (signRequest) {
            bussSign = AppDelegateRegistry.signParams(mapEntrySet);
        }
        if (jsonRequest) {
            builder.put("rOSwHu", RequestParamUtils.buildJsonParams(params));
        } else {
            builder.put("rOSwHu", RequestParamUtils.buildSignedParams(params, bussSign));
        }
        Request.Builder newRequest;
        // Methods that allow a body become a BodyRequest that keeps the original body. Other
        // methods become a QueryRequest.
        if (requestMethod.allowBody()) {
            newRequest = BodyRequest.newBuilder(url, requestMethod);
        } else {
            newRequest = QueryRequest.newBuilder(url, requestMethod);
        }
        // Headers, proxy, TLS settings, timeouts, priority, retry count and tag are copied, so
        // only the parameters differ from the original request.
        newRequest.headers(request.getHeaders())
                .proxy(request.getProxy())
                .sslSocketFactory(request.getSSLSocketFactory())
                .hostnameVerifier(request.getHostnameVerifier())
                .connectTimeout(request.getConnectTimeout())
                .readTimeout(request.getReadTimeout())
                .priority(request.getPriority())
                .retryCount(request.getRetryCount())
                .tag(request.getTag());
        if (newRequest instanceof BodyRequest.Builder) {
            return ((BodyRequest.Builder) newRequest)
                    .body(request.getBody())
                    .params(builder.build())
                    .build();
        }
        return ((QueryRequest.Builder) newRequest)
                .params(builder.build())
                .build();
    }
}
