package com.sh.sdk.shareinstall.core2.net;

public final class NetRegistry {
    private static NetRegistry instance;

    private NetImpl net = new NetImpl();

    public static synchronized NetRegistry getInstance() {
        if (instance == null) {
            instance = new NetRegistry();
        }
        return instance;
    }

    /**
     * A null argument is ignored, so get always returns a usable NetImpl.
     */
    public void register(NetImpl net) {
        if (net != null) {
            this.net = net;
        }
    }

    public NetImpl get() {
        return net;
    }
}
