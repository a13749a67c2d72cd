/*
 * Reads common request parameters, the true IMEI and the app key from the cache implementation
 * that LocalCacheManager holds under key "2". It falls back to an empty map or an empty string
 * when that implementation is missing or is not an IBaseCache, so no method here returns null.
 */
package com.sh.sdk.shareinstall.autologin.business.b;

import android.content.Context;

import com.sh.sdk.shareinstall.autologin.business.e.CommonUtils;
import com.sh.sdk.shareinstall.support.cache.LocalCacheManager;
import com.sh.sdk.shareinstall.support.cache.api.IBaseCache;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地缓存获取帮助类
 *
 */
public class CacheParamsHelper {

    /**
     * 获取缓存中的基础请求参数
     */
    public static Map<String, String> getCommonParams() {
        IBaseCache baseCache = getCache();
        if (baseCache == null) {
            return new HashMap<String, String>();
        }
        Map<String, String> commonParamsMap = baseCache.getCommonParamsMap();
        // A new empty map is returned instead of null, so callers can iterate or add entries
        // without a null check.
        return null == commonParamsMap ? new HashMap<String, String>() : commonParamsMap;
    }

    public static String getTrueImei(Context context){
        IBaseCache baseCache = getCache();
        if (baseCache == null) {
            return "";
        }
        Map<String, String> commonParamsMap = baseCache.getCommonParamsMap();
        // The IMEI is read only when the cache's common-params map is non-null. Otherwise the
        // result is an empty string.
        return null == commonParamsMap ? "" : baseCache.getTrueImei(context);
    }

    public static String getAppKey(Context context){
        IBaseCache baseCache = getCache();
        if (baseCache == null) {
            return "";
        }
        Map<String, String> commonParamsMap = baseCache.getCommonParamsMap();
        // This uses the same rule as the IMEI lookup: a null common-params map yields "" even when
        // the cache could supply an app key.
        return null == commonParamsMap ? "" : baseCache.getAppKey(context);
    }
    private static IBaseCache getCache() {
        Object cacheImpl = LocalCacheManager.getInstance().getCacheImpl("2");
        if (CommonUtils.isNull(cacheImpl)) {
            return null;
        }

        // The type check guards the cast below. Any other object registered under this key is
        // treated like a missing cache.
        if (!(cacheImpl instanceof IBaseCache)) {
            return null;
        }
        return (IBaseCache) cacheImpl;
    }

}
