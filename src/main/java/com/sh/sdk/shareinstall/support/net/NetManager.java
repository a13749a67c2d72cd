package com.sh.sdk.shareinstall.support.net;

import com.sh.sdk.shareinstall.core2.net.NetImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Network implementations by kind: "1" the SDK's own, "2" the one-click login's. */
public final class NetManager {
    private static NetManager instance;

    private final Map<String, Object> impls = new ConcurrentHashMap<>();

    public static synchronized NetManager getInstance() {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    /**
     * Only "1" and "2" are accepted. Each type gets its own NetImpl, made on the first register
     * and kept afterwards.
     */
    public boolean registerNet(String type) {
        if (!"1".equals(type) && !"2".equals(type)) {
            return false;
        }
        if (!impls.containsKey(type)) {
            impls.put(type, new NetImpl());
        }
        return true;
    }

    /**
     * A null type gives null here because ConcurrentHashMap throws on a null key; an unregistered
     * type also gives null.
     */
    public Object getNetImpl(String type) {
        return type == null ? null : impls.get(type);
    }
}
