/*
 * Converts between epoch-millisecond timestamps, Date objects and date strings with
 * SimpleDateFormat, using the default locale and time zone. A new formatter is created on each
 * call, so no formatter is shared between threads. reformatDate joins the two directions: it reads
 * its input as a timestamp or a date string and writes it back in the requested pattern.
 */
package com.my.sdk.stpush.common.util;

import com.my.sdk.core_framework.util.lang.NumberUtils;
import com.my.sdk.core_framework.util.lang.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * 将时间戳转换成字符串
     */
    public static String formatTimestamp(long time) {
        Date date = new Date(time);
        String tsStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        return tsStr;
    }

    public static String formatTimestamp(long time, String format) {
        String mformat;
        // A null or empty pattern falls back to the same yyyy-MM-dd HH:mm:ss pattern that the
        // one-argument overload uses.
        if(StringUtils.isEmpty(format)){
            mformat = "yyyy-MM-dd HH:mm:ss";
        }else{
            mformat = format;
        }
        Date date = new Date(time);
        String tsStr = new SimpleDateFormat(mformat).format(date);
        return tsStr;
    }

    public static String formatMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    public static String formatDate(Date date, String format) {
        if (StringUtils.isEmpty(format)) {
            return "";
        }
        return new SimpleDateFormat(format).format(date);
    }

    public static String reformatDate(String dateStr, String format) {
        if (StringUtils.isEmpty(format)) {
            return "";
        }
        // 数字串按时间戳处理，否则按日期字符串解析
        if (NumberUtils.isDigits(dateStr)) {
            // For example "0" is read as zero milliseconds since the epoch and then printed in the
            // given pattern.
            return formatTimestamp(NumberUtils.toLong(dateStr), format);
        }
        return formatDate(parseDate(dateStr), format);
    }

    public static Date parseDate(final String dateStr) {
        return parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
    }

    public static Date parseDate(final String dateStr, String format) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        // The current time is the fallback, so an empty string, or one that does not match the
        // pattern, yields now rather than null; reformatDate then prints the present moment for
        // such input.
        final Date defaultValue = new Date();
        if (StringUtils.isEmpty(dateStr) || StringUtils.isEmpty(format)) {
            return defaultValue;
        }
        try {
            return simpleDateFormat.parse(dateStr);
        } catch (Throwable e) {

        }
        return defaultValue;
    }
}
