/*
 * Holds one string constant, applicationIdToken, in a nested Strings class.
 */
package com.my.sdk.stpush.support.xm;

public final class XmConstants {

    public static final class Strings {
        public static final String applicationIdToken = "dollar_openBracket_applicationId_closeBracket";
    }
}
