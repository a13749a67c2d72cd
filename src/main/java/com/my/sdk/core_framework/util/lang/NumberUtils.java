package com.my.sdk.core_framework.util.lang;

/**
 * Number parsing that gives 0 for text that is not a number.
 */
public class NumberUtils {

    public static int toInt(String s) {
        try {
            // trim lets " 42 " parse as 42. Null, non-numeric text and overflow such as
            // "3000000000" all give 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A minus sign makes this false. A true result can still overflow toInt; for example,
     * "99999999999" gives 0.
     */
    public static boolean isDigits(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
