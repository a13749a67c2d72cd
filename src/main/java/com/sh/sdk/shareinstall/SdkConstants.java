/*
 * Holds the SDK's numeric version code as a shared constant.
 */
package com.sh.sdk.shareinstall;

public final class SdkConstants {
    // SDK版本号
    public static final Integer CODE = 129;
}
