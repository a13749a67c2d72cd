package com.my.sdk.stpush.business.push.engine.check;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifiers the engine sends: the device's Android id, a channel suffix and the advertising id.
 */
public final class BaseChecker {

    private BaseChecker() {
    }

    public static String getIdentifier(Context context) {
        try {
            // On Android 8 and later, ANDROID_ID differs for each app signing key and user.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The result is never null: a missing id, or any failure, gives "".
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * No channel carries a suffix in this app.
     */
    public static String getChannelSuffix(Context context) {
        return "";
    }

    /**
     * No advertising id service is bound in this app.
     */
    public static String getAdvertisingId(Context context) {
        return "";
    }
}
