/*
 * Converts a Gregorian date to a lunar month and day name, using the bit-packed LUNAR_INFO table
 * with one entry per lunar year. getLunarDate turns the date into a count of days from the table's
 * base day and subtracts whole lunar years sized by yearDays. It then walks the month lengths,
 * putting the leap month right after its regular month, and names the day that remains.
 */
package com.daldevel.sthealth.commonwidget.signcalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-01-31 至 2100 年底）
 */
public class LunarCalendarUtil {
    /**
     * 1900～2100 年每个农历年的信息：低 4 位为闰月月份（0 无闰月）；第 15～4 位依次为正月至腊月，
     * 1 为大月（30 天）、0 为小月（29 天）；第 16 位为闰月是否大月
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};
    /**
     * Indexed by the month number minus 1.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMBERS = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] TENS = {"初", "十", "廿", "三"};

    /**
     * month 为 1～12；返回如 "正月初一"、"闰四月廿三"，超出范围时返回空串
     */
    public static String getLunarDate(int year, int month, int day) {
        // days() returns whole days since the epoch, so the difference is the day count from the
        // base day. An offset of 0 yields month 1, day 1.
        long offset = days(year, month, day) - days(1900, 1, 31);
        int y = 1900;
        // After this loop, y is the lunar year and offset is the day within it. The y <= 2100
        // check comes first, so LUNAR_INFO is never read past its last year.
        while (y <= 2100 && offset >= yearDays(y)) {
            offset -= yearDays(y++);
        }
        // A date before the base day gives a negative offset, and a date past the table leaves y
        // at 2101. Both return an empty string.
        if (offset < 0 || y > 2100) {
            return "";
        }
        int info = LUNAR_INFO[y - 1900];
        int leapMonth = info & 0xf;
        boolean leap = false;
        int m = 1;
        while (true) {
            // The length bit for month m is 0x10000 >> m, which runs from 0x8000 for month 1 down
            // to 0x10 for month 12.
            int days = (info & (0x10000 >> m)) != 0 ? 30 : 29;
            if (offset < days) {
                break;
            }
            offset -= days;
            // The leap month follows the regular month of the same number, and its length comes
            // from bit 16.
            if (m == leapMonth) {
                days = (info & 0x10000) != 0 ? 30 : 29;
                if (offset < days) {
                    leap = true;
                    break;
                }
                offset -= days;
            }
            m++;
        }
        // offset counts from 0, so the day number is one more.
        int d = (int) offset + 1;
        // Whole tens use fixed names, so 10, 20 and 30 give 初十, 二十 and 三十. Other days join a tens
        // prefix and a digit: 1 gives 初一, 15 gives 十五 and 23 gives 廿三.
        String dayName = d % 10 == 0 ? new String[]{"", "初十", "二十", "三十"}[d / 10] : TENS[d / 10] + NUMBERS[d % 10 - 1];
        return (leap ? "闰" : "") + MONTHS[m - 1] + "月" + dayName;
    }

    /** 农历 y 年的天数 */
    private static int yearDays(int y) {
        int info = LUNAR_INFO[y - 1900];
        // 348 is 12 months of 29 days. Each big-month bit from 0x8000 down to 0x10 adds one day,
        // and then the leap month, if any, adds 29 or 30. Example: 7 big months and no leap month
        // give 355.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            sum += (info & bit) != 0 ? 1 : 0;
        }
        return sum + ((info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29);
    }

    /** 公历日期距 1970-01-01 的天数 */
    private static long days(int year, int month, int day) {
        // Midnight UTC on a cleared calendar makes the millis an exact multiple of a day. The
        // division therefore leaves no remainder and has no daylight saving shift, even for dates
        // before the epoch.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 86400000L;
    }
}
