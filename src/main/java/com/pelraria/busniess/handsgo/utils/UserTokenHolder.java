package com.pelraria.busniess.handsgo.utils;

/**
 * The signed-in user's token for this process; blanked on sign-out.
 */
public class UserTokenHolder {
    /**
     * Static and unsynchronized; it holds null until first assigned.
     */
    public static String token;
}
