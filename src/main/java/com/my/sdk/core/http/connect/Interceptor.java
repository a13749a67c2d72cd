package com.my.sdk.core.http.connect;

import com.my.sdk.core.http.Response;
import com.my.sdk.core.http.connect.chain.Chain;

import java.io.IOException;

/**
 * Calls chain.proceed to pass the request on, or returns a Response itself to end the chain there.
 */
public interface Interceptor {
    Response intercept(Chain chain) throws IOException;
}
