package com.sh.sdk.shareinstall.support.cache.api;

import android.content.Context;

import java.util.Map;

/**
 * The common request params, plus IMEI and app key looked up per context.
 */
public interface IBaseCache {
    Map<String, String> getCommonParamsMap();

    String getTrueImei(Context context);

    String getAppKey(Context context);
}
