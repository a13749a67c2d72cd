package com.xm.xmcommon.business.net;

/**
 * When a request goes through HttpClient, both methods are called on the main thread. onFailure
 * gets an error text, not a body.
 */
public interface ResponseCallback {

    void onSuccess(String response);

    void onFailure(String message);
}
