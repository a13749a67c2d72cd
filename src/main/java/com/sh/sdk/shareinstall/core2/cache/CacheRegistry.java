package com.sh.sdk.shareinstall.core2.cache;

public final class CacheRegistry {
    private static final CacheRegistry INSTANCE = new CacheRegistry();

    private CacheImpl cache;

    public static CacheRegistry getInstance() {
        return INSTANCE;
    }

    public void register(CacheImpl cache) {
        this.cache = cache;
    }

    public CacheImpl get() {
        return cache;
    }
}
