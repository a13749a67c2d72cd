package com.pelraria.lib.common.utils;

/**
 * Nicknames as the app shows and sends them: trimmed, and at most 12 characters.
 */
public class NicknameFormatter {
    private static final int MAX_LENGTH = 12;

    public static String format(String nickname) {
        if (nickname == null) {
            // A null nickname becomes "", so callers never get null.
            return "";
        }
        String text = nickname.trim();
        // Length is counted in UTF-16 units after trimming. For example, a 15-character name keeps
        // its first 12.
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }
}
