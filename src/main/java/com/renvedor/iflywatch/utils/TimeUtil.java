/*
 * Parses and formats Calendar values with a US-locale SimpleDateFormat, by default using the
 * minute-precision pattern, and measures the gap between two such texts in minutes.
 */
package com.renvedor.iflywatch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 睡眠分段用的时间文本: 默认格式 yyyy-MM-dd HH:mm
 */
public class TimeUtil {

    public static final String PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * 按 pattern 解析, 例如 prease("18-10-05", "yy-MM-dd") 为 2018-10-05 00:00
     */
    public static Calendar prease(String time, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            // SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
            // rolls into the next year instead of failing.
            calendar.setTime(new SimpleDateFormat(pattern, Locale.US).parse(time));
            return calendar;
        } catch (ParseException e) {
            // The checked ParseException becomes unchecked, so callers need no try block.
            throw new IllegalArgumentException("bad time " + time + " for " + pattern, e);
        }
    }

    /**
     * 解析 format 写出的时间
     */
    public static Calendar prease(String time) {
        return prease(time, PATTERN);
    }

    public static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(calendar.getTime());
    }

    /**
     * end 比 start 晚多少分钟(可为负), 两者都是 format 的格式
     */
    public static int compareMinutes(String end, String start) {
        // For example, end "2018-10-05 07:30" and start "2018-10-04 23:00" give 510.
        return (int) ((prease(end).getTimeInMillis() - prease(start).getTimeInMillis()) / 60000);
    }
}
