/*
 * Re-exports CODE from the root package's SdkConstants.
 */
package com.sh.sdk.shareinstall.core;

public final class SdkConstants {

    public static final int CODE = com.sh.sdk.shareinstall.SdkConstants.CODE;
}
