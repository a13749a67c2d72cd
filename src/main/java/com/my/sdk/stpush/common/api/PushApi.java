package com.my.sdk.stpush.common.api;

import com.my.sdk.stpush.common.net.ApiUrls;

/**
 * The push server's command addresses.
 */
public final class PushApi {

    public static boolean isRelease = true;

    /**
     * Each address is fixed when the class loads, for example ApiUrls.BASE + "/push/cmd/switch".
     */
    public static final String PUSH_SWITCH = ApiUrls.BASE + "/push/cmd/switch";
    public static final String ALIAS_BIND = ApiUrls.BASE + "/push/cmd/alias/bind";
    public static final String ALIAS_UNBIND = ApiUrls.BASE + "/push/cmd/alias/unbind";
    public static final String ALIAS_QUERY = ApiUrls.BASE + "/push/cmd/alias/query";
    public static final String TAG_SET = ApiUrls.BASE + "/push/cmd/tag/set";
    public static final String TAG_QUERY = ApiUrls.BASE + "/push/cmd/tag/query";
    public static final String TAG_UNBIND = ApiUrls.BASE + "/push/cmd/tag/unbind";

    private PushApi() {
    }
}
