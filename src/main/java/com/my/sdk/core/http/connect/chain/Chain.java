package com.my.sdk.core.http.connect.chain;

import com.my.sdk.core.http.Request;
import com.my.sdk.core.http.Response;

import java.io.IOException;

/**
 * request() is what this link received. proceed hands a possibly different request to the next
 * link.
 */
public interface Chain {
    Request request();

    Response proceed(Request request) throws IOException;
}
