/*
 * Converts between Date values and yy-MM-dd day text, measures whole-day gaps between such texts,
 * and builds the label lists for the day, week and month history charts. Parsing goes through
 * TimeUtil.prease, and formatting goes through a private helper that creates a US-locale
 * SimpleDateFormat on each call. Weeks run Monday to Sunday: DayDate and getWeekDateTwo step
 * forward from the Sunday that getPreviousWeekSunday finds. The list builders read the device
 * clock on every call and put the oldest entry first.
 */
package com.renvedor.iflywatch.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具: 手环和数据库里的日期都是 yy-MM-dd 文本(例如 18-10-05)
 */
public class CalendarUtil {

    public static final String DATE_PATTERN = "yy-MM-dd";
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /** 日、周、月历史列表的长度 */
    private static final int DAY_COUNT = 30;
    private static final int WEEK_COUNT = 12;
    private static final int MONTH_COUNT = 12;

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Returns a new Calendar at local midnight of that day; text that does not match yy-MM-dd
     * throws IllegalArgumentException from TimeUtil.prease.
     */
    private static Calendar parse(String date) {
        return TimeUtil.prease(date, DATE_PATTERN);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 今天, yy-MM-dd
     */
    public static String getTodayDate() {
        return convertDateToString(new Date());
    }

    public static String convertDateToString(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String convertDates(Date date) {
        return format(date, DATE_PATTERN);
    }

    /**
     * 从 date1 到 date2 的天数: ("18-10-03", "18-10-05") -> 2
     */
    public static int compareDate(String date1, String date2) {
        return (int) daysBetween(parse(date1), parse(date2));
    }

    /**
     * date1 比 date2 晚几天: ("18-10-05", "18-10-03") -> 2
     */
    public static long getTwoDay(String date1, String date2) {
        return daysBetween(parse(date2), parse(date1));
    }

    /**
     * Divides the millisecond gap by one day: 18-10-03 to 18-10-05 is 172800000 / 86400000 = 2.0,
     * and a 23-hour day gives 0.96, which rounds to 1.
     */
    private static long daysBetween(Calendar from, Calendar to) {
        // 四舍五入, 跨夏令时的一天也算一天
        return Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    /**
     * 前一天: "18-10-01" -> "18-09-30"
     */
    public static String getPreDay(String date) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return convertDateToString(calendar.getTime());
    }

    /**
     * date 之前 day 天
     */
    public static Date getDateBefore(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -day);
        return calendar.getTime();
    }

    /**
     * 上周日: 本周(周一到周日)开始前的那个周日
     */
    public static Date getPreviousWeekSunday() {
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7, so this maps Monday to 0 and Sunday to 6;
        // Wednesday (4) gives (4 + 5) % 7 = 2.
        int sinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Stepping back to Monday and then one more day lands on the prior Sunday, so on a Sunday
        // this goes back 7 days, not 0.
        calendar.add(Calendar.DAY_OF_MONTH, -sinceMonday - 1);
        return calendar.getTime();
    }

    /**
     * sunday 之后的一周(周一到周日)七天, yy-MM-dd
     */
    public static List<String> DayDate(Date sunday) {
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            // A negative day count moves forward, which gives the Monday through the following
            // Sunday.
            list.add(convertDates(getDateBefore(sunday, -i)));
        }
        return list;
    }

    /**
     * 某个月的每一天, yy-MM-dd; month 为 1 是本月, 0 是上个月, 依次往前
     */
    public static List<String> getSelectMonthDates(int month) {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before adding months avoids the clamping that Calendar applies when, for
        // example, 31 March minus one month would land in February, and it makes the loop start on
        // the first day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, month - 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            list.add(convertDates(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 最近 30 天的标签(MM-dd), 最后一个是今天
     */
    public static List<String> getDates() {
        List<String> list = new ArrayList<>();
        for (int i = DAY_COUNT - 1; i >= 0; i--) {
            list.add(format(getDateBefore(new Date(), i), "MM-dd"));
        }
        return list;
    }

    /**
     * 最近 12 周的标签(MM-dd~MM-dd, 周一到周日), 最后一个是本周
     */
    public static List<String> getWeekDateTwo() {
        List<String> list = new ArrayList<>();
        Date sunday = getPreviousWeekSunday();
        for (int i = WEEK_COUNT - 1; i >= 0; i--) {
            // i = 0 is the current week, and each step back subtracts 7 days; the label spans
            // weekSunday + 1 (Monday) to weekSunday + 7 (Sunday).
            Date weekSunday = getDateBefore(sunday, i * 7);
            list.add(format(getDateBefore(weekSunday, -1), "MM-dd") + "~" + format(getDateBefore(weekSunday, -7), "MM-dd"));
        }
        return list;
    }

    /**
     * 最近 12 个月的标签(yyyy-MM), 最后一个是本月
     */
    public static List<String> getCurrentMonths() {
        List<String> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Going back 11 months from the first of this month makes the twelve labels end on the
        // current month.
        calendar.add(Calendar.MONTH, -(MONTH_COUNT - 1));
        for (int i = 0; i < MONTH_COUNT; i++) {
            list.add(format(calendar.getTime(), "yyyy-MM"));
            calendar.add(Calendar.MONTH, 1);
        }
        return list;
    }
}
