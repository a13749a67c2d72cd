package com.sh.sdk.shareinstall.business.util;

/** The server domain given to init; blank means the SDK's host setting. */
public final class SdkInitParams {
    private static volatile String domain = "";

    public static void set(String token) {
        // Null is stored as "", so get never returns null.
        domain = token == null ? "" : token;
    }

    public static String get() {
        return domain;
    }
}
