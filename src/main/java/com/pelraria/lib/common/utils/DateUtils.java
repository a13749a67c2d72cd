package com.pelraria.lib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day checks on millisecond times.
 */
public class DateUtils {
    private static long lastAutoLoginTime;

    public static String format(long millis, String pattern) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatDate(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * This compares calendar days in the default time zone, so 23:59 yesterday counts but 00:01
     * today does not.
     */
    public static boolean isYesterday(long millis) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        return formatDate(millis).equals(formatDate(day.getTimeInMillis()));
    }

    public static boolean isAfter24Hours(long millis) {
        // 24 hours is 86,400,000 ms. A time in the future gives a negative difference and returns
        // false.
        return System.currentTimeMillis() - millis >= 24L * 60 * 60 * 1000;
    }

    public static void setLastAutoLoginTime(long millis) {
        lastAutoLoginTime = millis;
    }
}
