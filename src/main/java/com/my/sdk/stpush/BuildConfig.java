package com.my.sdk.stpush;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String PACKAGE_NAME = "com.my.sdk.stpush";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 13;
    public static final String VERSION_NAME = "1.2.1";
    public static final boolean ENABLED = Boolean.parseBoolean("true");
    public static final String BUILD_TIME = "1623845970359";
}
