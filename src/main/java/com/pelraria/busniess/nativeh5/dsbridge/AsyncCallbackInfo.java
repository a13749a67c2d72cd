/*
 * Holds the success and failure callback names that the page registers for one asynchronous
 * message key.
 */
package com.pelraria.busniess.nativeh5.dsbridge;

public class AsyncCallbackInfo {
    private String callback;
    private String failCallback;

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setFailCallback(String failCallback) {
        this.failCallback = failCallback;
    }
}
