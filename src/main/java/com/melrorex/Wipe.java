/*
 * Exposes two native string functions from the wipe library, loaded at class initialization.
 */
package com.melrorex;

public class Wipe {
    public static native String ep(String str);

    public static native String dr(String str);

    static {
        System.loadLibrary("wipe");
    }
}
