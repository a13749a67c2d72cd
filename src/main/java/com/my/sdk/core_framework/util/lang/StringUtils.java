package com.my.sdk.core_framework.util.lang;

/**
 * Null-safe string helpers of the push SDK.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * null becomes "", and any other text is trimmed.
     */
    public static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * True when the text holds any of the given characters.
     */
    public static boolean containsAny(String s, String chars) {
        // A null or empty text or character set gives false.
        if (isEmpty(s) || isEmpty(chars)) {
            return false;
        }
        for (int i = 0; i < chars.length(); i++) {
            if (s.indexOf(chars.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The text after the first separator, or "" when there is none.
     */
    public static String substringAfter(String s, String separator) {
        // A null or empty text comes back unchanged, and so does any text when the separator is
        // null.
        if (isEmpty(s) || separator == null) {
            return s;
        }
        int pos = s.indexOf(separator);
        // For example, ("a=b=c", "=") gives "b=c". An empty separator gives the whole text.
        return pos < 0 ? "" : s.substring(pos + separator.length());
    }

    public static String replace(String s, String target, String replacement) {
        // Replaces every literal occurrence, not a regex. A null or empty text or target comes
        // back unchanged.
        return isEmpty(s) || isEmpty(target) ? s : s.replace(target, replacement);
    }
}
