package com.my.sdk.stpush.business.core.base.check;

import android.content.Context;

/**
 * Checks that the SDK's classes stand in the app under their own package.
 */
public final class CheckHelper {

    private CheckHelper() {
    }

    /**
     * True when the app's class loader finds the SDK's model class under the base package.
     */
    public static boolean verifyProtocol(Context context, String path, String basePackage) {
        try {
            // For example, the base "com.my.sdk.stpush" loads
            // "com.my.sdk.stpush.open.ModelConfig".
            context.getClassLoader().loadClass(basePackage + ".open.ModelConfig");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
