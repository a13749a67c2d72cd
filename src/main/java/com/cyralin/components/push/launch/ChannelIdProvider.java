package com.cyralin.components.push.launch;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Notification channel ids of the push component, derived from a seed text.
 */
public final class ChannelIdProvider {

    private ChannelIdProvider() {
    }

    /**
     * The channel id of an app: "push_" and the seed's digest.
     */
    public static String getChannelId(String packageName) {
        // The result is "push_" followed by the 16 characters from generate.
        return "push_" + generate(packageName);
    }

    /**
     * A stable 16-hex-digit id of the seed (its MD5, shortened).
     */
    public static String generate(String seed) {
        try {
            // String.valueOf turns a null seed into the text "null", so a null seed still yields
            // an id.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(seed).getBytes("UTF-8"));
            // %032x keeps the leading zeros of the 128-bit digest, so the prefix always has
            // exactly 16 hex digits.
            return String.format("%032x", new BigInteger(1, digest)).substring(0, 16);
        } catch (Exception e) {
            // The fallback is the decimal hash code, which is not 16 hex digits long.
            return String.valueOf(Math.abs(String.valueOf(seed).hashCode()));
        }
    }
}
