package com.sh.sdk.shareinstall.core2.net;

public final class NetRegistry {
    private static final NetRegistry INSTANCE = new NetRegistry();

    private NetImpl net = new NetImpl();

    public static NetRegistry getInstance() {
        return INSTANCE;
    }

    public void register(NetImpl net) {
        if (net != null) {
            this.net = net;
        }
    }

    public NetImpl get() {
        return net;
    }
}
