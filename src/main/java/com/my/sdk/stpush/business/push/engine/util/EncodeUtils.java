package com.my.sdk.stpush.business.push.engine.util;

import android.util.Base64;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static String encode(String text) {
        // Null gives "". NO_WRAP keeps the output on one line, so "ab" becomes "YWI=".
        return text == null ? "" : Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }
}
