/*
 * Turns a Gregorian date into a lunar year, month, day and leap flag, once, in the constructor. It
 * counts the days since the lunar epoch, takes off whole lunar years, then whole months with the
 * leap month included, and what is left is the day. All month and year lengths come from
 * LUNAR_INFO through the small bit readers at the end. getLdate returns the stored array itself.
 */
package com.minotor.app.util;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a day, for the calendar cells. Covers the lunar years 1900 to 2100.
 */
public class LunarCalendar {

    /**
     * One entry per lunar year from 1900: bit 0x8000 >> (m - 1) set means month m has 30 days,
     * else 29; the low 4 bits name the leap month (0: none), whose length is 30 when 0x10000 is
     * set. Computed from the platform's Chinese calendar.
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /** Lunar 1900-01-01 is 31 January 1900. */
    private static final long BASE_DAY = utcDay(1900, Calendar.JANUARY, 31);

    private final int[] ldate;

    public LunarCalendar(Calendar calendar) {
        // Only the calendar's year, month and day are used, as a UTC day number, so its time of
        // day and time zone do not shift the result. 31 January 1900 gives offset 0.
        long offset = utcDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)) - BASE_DAY;
        int year = 1900;
        // Whole years are taken off while the remainder still fills one. The year stops at the
        // table's last year, so the index into LUNAR_INFO stays in range.
        while (year < 1900 + LUNAR_INFO.length - 1 && offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leap = leapMonth(year);
        int month = 1;
        boolean isLeap = false;
        // Months run in order. After month m, when m is the leap month, the leap m comes next with
        // isLeap set, and then m + 1.
        while (true) {
            int days = isLeap ? leapDays(year) : monthDays(year, month);
            // Stops when the remainder falls inside the current month, or at month 12 unless a
            // leap twelfth month still follows, so month never passes 12.
            if (offset < days || month == 12 && (isLeap || leap != 12)) {
                break;
            }
            offset -= days;
            if (!isLeap && month == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        // The remainder counts the days already passed in the month, so adding 1 gives the day.
        // Offset 0 gives {1900, 1, 1, 0}.
        ldate = new int[]{year, month, (int) offset + 1, isLeap ? 1 : 0};
    }

    /** {lunar year, month 1 to 12, day 1 to 30, 1 for a leap month else 0}. */
    public int[] getLdate() {
        return ldate;
    }

    /** The day's name, "初一" to "三十". */
    public static String getDayName(int[] ldate) {
        return DateUtils.toChineseDay(ldate[2]);
    }

    private static long utcDay(int year, int month, int day) {
        // A cleared UTC calendar makes the value a whole day count since 1 January 1970, with no
        // time zone or daylight shift.
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis() / 86400000L;
    }

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        // The result is 0 when the year has no leap month, so yearDays adds nothing for it.
        return leapMonth(year) == 0 ? 0 : (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Month 1 tests bit 0x8000 and month 12 tests bit 0x10, which leaves the low 4 bits for
        // the leap month number.
        return (LUNAR_INFO[year - 1900] & (0x8000 >> (month - 1))) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        int days = leapDays(year);
        for (int m = 1; m <= 12; m++) {
            days += monthDays(year, m);
        }
        return days;
    }
}
