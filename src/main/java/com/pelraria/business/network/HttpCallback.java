/*
 * Receives a raw response body as text, or a failure message.
 */
package com.pelraria.business.network;

public interface HttpCallback {
    void onSuccess(String response);
    void onFailure(String msg);
}
