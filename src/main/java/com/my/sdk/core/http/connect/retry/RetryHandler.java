package com.my.sdk.core.http.connect.retry;

import com.my.sdk.core.http.Response;
import com.my.sdk.core.http.connect.Interceptor;
import com.my.sdk.core.http.connect.chain.Chain;

import java.io.IOException;

/**
 * Sends the request again, up to the given count, when the connection fails.
 */
public class RetryHandler implements Interceptor {
    /**
     * This counter belongs to the instance, so retries used by one call are no longer available to
     * later calls through the same handler.
     */
    private int retriesLeft;

    public RetryHandler(int retries) {
        this.retriesLeft = retries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // Only IOException triggers a retry. Starting from 2, there are at most 3 attempts,
            // each resending the request this link received.
            if (retriesLeft-- > 0) {
                return intercept(chain);
            }
            throw e;
        }
    }
}
