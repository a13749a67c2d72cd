package com.my.sdk.stpush.business.push.engine.connection;

/**
 * PushManager.register calls onConnected with a new connection once every check has passed.
 */
public interface PushConnectionListener {
    void onConnected(PushConnection connection);

    void onDisconnected();
}
