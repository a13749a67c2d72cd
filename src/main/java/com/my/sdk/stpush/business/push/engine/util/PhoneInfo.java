package com.my.sdk.stpush.business.push.engine.util;

import android.os.Build;

public final class PhoneInfo {

    private static final PhoneInfo INSTANCE = new PhoneInfo();

    private PhoneInfo() {
    }

    public static PhoneInfo getInstance() {
        return INSTANCE;
    }

    public String getBrand() {
        // The brand is returned as the device reports it; clientTypeOfBrand lower-cases it before
        // matching.
        return Build.BRAND;
    }
}
