package com.xm.xmcommon.callback;

/**
 * Registered through ListenerRegistry, which keeps each instance only once.
 */
public interface EventCallback {

    void onOaidUpdated();
}
