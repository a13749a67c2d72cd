package com.my.sdk.stpush.business.push.engine.provider;

import android.content.Context;

import java.util.Map;

/**
 * Device facts and settings storage the engine asks its host for. The settings methods take
 * the preferences file name first, then the key.
 */
public interface PushInfoProvider {
    Map<String, String> getRequestParams();

    String getSdkVersion();

    int getSdkVersionCode();

    String getIdentifier(Context context);

    String getChannelSuffix(Context context);

    String getAppVersionInt(Context context);

    String getExtraInfo(Context context);

    String getEncodedDeviceInfo();

    String getCategory();

    String getAppTypeId();

    String getChannel();

    /**
     * Clears the whole named preferences group, not a single key.
     */
    boolean clear(Context context, String group);

    boolean putBoolean(Context context, String group, String key, boolean value);

    /**
     * defValue is what the host returns when the key is not set. The same holds for every get and
     * read method below.
     */
    boolean getBoolean(Context context, String group, String key, boolean defValue);

    boolean putString(Context context, String group, String key, String value);

    String getString(Context context, String group, String key, String defValue);

    boolean putInt(Context context, String group, String key, int value);

    int getInt(Context context, String group, String key, int defValue);

    boolean putLong(Context context, String group, String key, long value);

    long getLong(Context context, String group, String key, long defValue);

    boolean remove(Context context, String group, String key);

    boolean saveString(Context context, String group, String key, String value);

    String readString(Context context, String group, String key, String defValue);
}
