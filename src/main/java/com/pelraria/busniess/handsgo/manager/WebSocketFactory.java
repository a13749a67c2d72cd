/*
 * Keeps a single shared registry of WebSocketConnection objects keyed by string (WebSocketManager2
 * uses its url as the key), reached through a lazily created singleton. getOrCreateSocket builds
 * and stores a connection the first time a key is seen, getSocket only looks one up, and
 * removeSocket forgets it.
 */
package com.pelraria.busniess.handsgo.manager;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.WebSocketListener;

public class WebSocketFactory extends WebSocketListener {

    private WebSocketFactory() {
    }

    private static WebSocketFactory instance;

    /**
     * Static, so every caller of getInstance sees the same map; entries stay until removeSocket is
     * called with the same key.
     */
    private static Map<String, WebSocketConnection>
            sockets = new HashMap<String, WebSocketConnection>();

    public Map<String, WebSocketConnection> getSockets() {
        return sockets;
    }

    public static WebSocketFactory getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new WebSocketFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for an unknown key instead of creating one, so callers can tell whether a
     * connection already exists.
     */
    public WebSocketConnection getSocket(String key) {
        if (sockets.containsKey(key)) {
            return sockets.get(key);
        }
        return null;
    }

    /**
     * A second call with the same key returns the stored connection, so the constructor runs once
     * per key until removeSocket.
     */
    public WebSocketConnection getOrCreateSocket(String key) {
        if (sockets.containsKey(key)) {
            return sockets.get(key);
        }
        LogUtil.debug("aaa-getOrCreate " + key);
        WebSocketConnection webSocketClient = new WebSocketConnection(key);
        sockets.put(key, webSocketClient);
        return webSocketClient;
    }

    public void removeSocket(String key) {
        sockets.remove(key);
        LogUtil.debug("aaa-remove " + key);
    }

}
