package com.xm.xmcommon.util;

public class DebugFlags {

    /**
     * The MIIT OAID SDK is part of this build.
     */
    public static boolean isOaidSdkEnabled() {
        // Fixed to true, so callers never see it false.
        return true;
    }
}
