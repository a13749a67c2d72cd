package com.my.sdk.stpush.common.net;

import android.content.Context;

import com.my.sdk.stpush.common.inner.PushCore;

/**
 * The push server's addresses. Its host is the app's string setting "st_push_server_host",
 * read once the SDK has a context.
 */
public final class ApiUrls {

    /**
     * Evaluated when ApiUrls is first used: PushCore must already hold a context, or class
     * initialization throws.
     */
    public static final String BASE = "https://" + host(PushCore.getInstance().getContext());

    public static final String PUSH_CONTROL = BASE + "/push/control";
    public static final String SERVER_TIME = BASE + "/push/time";
    public static final String CONFIG = BASE + "/push/config";
    public static final String PUSH_CONFIG = BASE + "/push/push_config";
    public static final String PUSH_SWITCH = BASE + "/push/third_token";

    private ApiUrls() {
    }

    private static String host(Context context) {
        // getIdentifier gives 0 when the string is missing, and getString(0) then throws.
        int id = context.getResources().getIdentifier("st_push_server_host", "string", context.getPackageName());
        return context.getString(id);
    }
}
