package com.my.sdk.stpush.open;

/**
 * The SDK's own name for this class, against which ProtocolChecker finds a renamed SDK.
 */
public final class ModelConfig {
    public static final String PACKAGE_NAME = "com.my.sdk.stpush";
    /**
     * Must equal this class's own full name; move the class and this string together.
     */
    public static final String FULL_CLASS_NAME = "com.my.sdk.stpush.open.ModelConfig";

    private ModelConfig() {
    }
}
