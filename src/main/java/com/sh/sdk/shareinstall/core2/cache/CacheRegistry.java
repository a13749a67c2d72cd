package com.sh.sdk.shareinstall.core2.cache;

public final class CacheRegistry {
    private static CacheRegistry instance;

    private CacheImpl cache;

    public static synchronized CacheRegistry getInstance() {
        if (instance == null) {
            instance = new CacheRegistry();
        }
        return instance;
    }

    /**
     * Unlike NetRegistry, a null argument is stored too, clearing the cache.
     */
    public void register(CacheImpl cache) {
        this.cache = cache;
    }
}
