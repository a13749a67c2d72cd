package com.my.sdk.stpush.business.push.engine.util;

import android.content.Context;
import android.os.Build;

import com.my.sdk.stpush.business.push.engine.check.BaseChecker;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import org.json.JSONObject;

/**
 * App and device facts for the engine's requests.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getDeviceInfo(Context context) {
        // The result is always valid JSON. If a put fails, the fields added before it remain, for
        // example {"brand":..,"model":..}.
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            // This is "" when the Android id cannot be read.
            json.put("deviceid", getDeviceId(context));
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /**
     * The app type is the STPUSH_APP_KEY it registered with.
     */
    public static String getAppTypeId(Context context) {
        // A null context gives "" without reading the manifest.
        return context == null ? "" : ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
    }

    public static String getDeviceId(Context context) {
        return BaseChecker.getIdentifier(context);
    }

    public static String getVersionName(Context context) {
        return ManifestUtils.getVersionName(context);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
