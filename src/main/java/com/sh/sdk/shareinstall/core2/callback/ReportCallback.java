package com.sh.sdk.shareinstall.core2.callback;

public interface ReportCallback {
    /**
     * ActiveListenerRegistrar calls onActive, then onOnline, off the main thread.
     */
    void onActive();

    void onOnline(String sessionId);
}
