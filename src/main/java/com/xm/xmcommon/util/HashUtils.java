package com.xm.xmcommon.util;

import java.security.MessageDigest;

public class HashUtils {

    /**
     * Upper-case hex MD5 of the UTF-8 text.
     */
    public static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Two digits per byte, with a leading zero: 0x0A becomes "0A", so a digest gives
                // 32 characters.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including null text, gives the empty string.
            return "";
        }
    }
}
