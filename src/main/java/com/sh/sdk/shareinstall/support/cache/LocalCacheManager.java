package com.sh.sdk.shareinstall.support.cache;

import com.sh.sdk.shareinstall.core2.cache.CacheImpl;

/** Cache implementations by kind: "1" the SDK's own, "2" the same, seen as its IBaseCache. */
public final class LocalCacheManager {
    private static LocalCacheManager instance;

    private CacheImpl cache;

    public static synchronized LocalCacheManager getInstance() {
        if (instance == null) {
            instance = new LocalCacheManager();
        }
        return instance;
    }

    /**
     * Only type "1" registers; the CacheImpl is made once and the same one is kept on later calls.
     */
    public synchronized boolean registerCache(String type) {
        if (!"1".equals(type)) {
            return false;
        }
        if (cache == null) {
            cache = new CacheImpl();
        }
        return true;
    }

    /**
     * Types "1" and "2" give the same object; it is null until "1" has been registered.
     */
    public synchronized Object getCacheImpl(String type) {
        return "1".equals(type) || "2".equals(type) ? cache : null;
    }
}
