/*
 * Formats and parses dates, with yyyy-MM-dd HH:mm:ss as the default pattern. A new
 * SimpleDateFormat is made for each call, since that class is not thread-safe to share.
 */
package com.daldevel.sthealth.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析，统一格式 yyyy-MM-dd HH:mm:ss
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(date);
    }

    public static String getCurrentDate() {
        return format(new Date());
    }

    /**
     * 解析失败返回 null
     */
    public static Date parse(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String date, String pattern) {
        return parse(date, pattern);
    }

    /**
     * 给定时间到现在经过的小时数
     */
    public static long hoursBetween(String datetime) {
        // Integer division truncates: a time 90 minutes back gives 5400000 / 3600000 = 1, and a
        // time later than now gives zero or less.
        return (System.currentTimeMillis() - parse(datetime, PATTERN).getTime()) / (60 * 60 * 1000);
    }
}
