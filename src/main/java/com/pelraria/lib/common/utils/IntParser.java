package com.pelraria.lib.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Number parsing that gives a default instead of throwing, and phone-number checks.
 */
public class IntParser {
    /**
     * The number must be a 1 followed by exactly ten digits, with nothing before or after.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        try {
            // Input is trimmed, so " 42 " gives 42. Null, non-numeric text and values outside the
            // int range all give the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int toInt(String value) {
        return parseInt(value, 0);
    }

    /**
     * Any failure, including null or overflow, gives 0; there is no overload that takes a default.
     */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String value) {
        return value != null && PHONE.matcher(value.trim()).matches();
    }

    public static boolean isMobileNumber(String value) {
        return isPhoneNumber(value);
    }

    /** Appends "key=value" to a URL with ? or &. */
    public static String appendParam(String url, String param) {
        if (url == null) {
            return null;
        }
        // The parameter is appended as given, with no encoding. For example, "a?x=1" plus "y=2"
        // gives "a?x=1&y=2".
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
