package com.pelraria.busniess.handsgo.utils;

import java.util.regex.Pattern;

/**
 * Checks text against the app's input rules.
 */
public class StringRegexUtil {

    public enum RegexType {
        /** A password of 6 to 16 characters mixing digits and letters. */
        paswd6_16("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");

        final Pattern pattern;

        RegexType(String regex) {
            pattern = Pattern.compile(regex);
        }
    }

    public static boolean matches(String text, RegexType type) {
        // null never matches.
        return text != null && type.pattern.matcher(text).matches();
    }
}
