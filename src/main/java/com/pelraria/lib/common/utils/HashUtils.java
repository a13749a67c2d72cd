package com.pelraria.lib.common.utils;

import java.security.MessageDigest;

/**
 * Hex digests.
 */
public class HashUtils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff mask makes negative bytes print as two hex digits. For example, -1
                // prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // If the digest step fails, the result is the decimal hashCode, not a 32-character hex
            // string.
            return String.valueOf(text.hashCode());
        }
    }
}
