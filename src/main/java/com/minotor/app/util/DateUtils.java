/*
 * Date and time helpers built on SimpleDateFormat and Calendar in the device's default time zone
 * and locale. String helpers take Unix seconds as decimal text and pass through
 * formatUnixTimestamp, which returns null for null, empty or unparsable input. Date-text parsers
 * expect "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". The long-seconds helpers build relative post times
 * and the month-calendar grid through startOfDay, getRangeStart, getRangeEnd and getDateRange.
 * Each call creates its own formatter, so no formatter is shared between threads.
 */
package com.minotor.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.minotor.app.bean.MyCouserListBean;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    public static String getCurrentDateTime() {//得到当前日期与时间
        Date date = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sd.format(date);
        return dateStr;
    }

    // 获取当前月
    public static String getCurrentMonth() {
        String m;
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        Calendar ca = Calendar.getInstance();
        m = formatter.format(ca.getTime());
        return m;
    }

    /**
     * 获取当前系统的时间的年份
     */
    public static String getCurrentYear() {
        String m;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Calendar ca = Calendar.getInstance();
        m = formatter.format(ca.getTime());
        return m;
    }

    // 格式化
    public static String formatMonthDay(String ts) {
        return formatUnixTimestamp(ts, "MM月dd日 HH:mm");
    }

    /**
     * 解析月份(2018-06-20)格式，返回月份
     */
    public static int parseMonth(String datetime) throws Exception {
        // Date.getMonth is zero-based, hence the + 1: "2018-06-20" gives 5 + 1 = 6. Unparsable
        // text throws ParseException to the caller.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = fmt.parse(datetime);
        return d.getMonth() + 1;
    }

    /* 将时间转换为时间截 */
    public static String toUnixTimestamp(String dateStr) {
        // The date is parsed as local midnight, and milliseconds are divided by 1000 to give
        // seconds. Null, empty or unparsable input yields null.
        if (dateStr != null && dateStr.length() > 0) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                Date date = fmt.parse(dateStr);
                return String.valueOf(date.getTime() / 1000);
            } catch (Exception e) {
                LogUtil.error("test_error", e.toString());
                return null;
            }
        }
        return null;
    }

    /* 获取月份和时间 */
    public static String formatMonthDayTime(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        // parseDateTime returns null instead of throwing, and that null is passed on to the
        // caller.
        Date futureDate = parseDateTime(date);
        if (futureDate == null) {
            return null;
        }
        return formatter.format(futureDate);
    }

    //格式化小时与分钟
    public static String formatHourMinute(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date futureDate = parseDateTime(date);
        if (futureDate == null) {
            return null;
        }
        return formatter.format(futureDate);
    }


    //根据(2018-06-20)解析年份
    public static int parseYear(String datetime) throws Exception {
        // Parses with the same "yyyy-MM-dd" rule as parseMonth but reads the year through
        // Calendar; bad text throws.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = fmt.parse(datetime);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR);
    }

    //计算字符串的MD5值，空字符串返回""
    public static String md5(String str) {

        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset. Each byte is masked with 0xff to make
            // it unsigned and padded to two hex digits, so 0x0a gives "a" then "0a". The result is
            // always 32 lowercase hex characters.
            byte[] bytes = md5.digest(str.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
        return "";
    }

    // 格式化时间: yyyy-MM-dd HH:mm:ss
    public static String formatDateTime(String ts) {
        return formatUnixTimestamp(ts, "yyyy-MM-dd HH:mm:ss");
    }

    // 格式化月日
    public static String formatChineseMonthDay(String ts) {
        return formatUnixTimestamp(ts, "MM月dd日");
    }

    // 格式化日期
    public static String formatDateOnly(String ts) {
        return formatUnixTimestamp(ts, "yyyy-MM-dd");
    }

    // 根据时间戳返回年
    public static String formatYear(String ts) {
        return formatUnixTimestamp(ts, "yyyy");
    }

    // 根据时间戳返回日
    public static String formatDay(String ts) {
        return formatUnixTimestamp(ts, "dd");
    }

    // 根据时间戳返回月.日
    public static String formatMonthDot(String ts) {
        return formatUnixTimestamp(ts, "MM.dd");
    }

    // 格式化日期
    public static String formatDotDate(String ts) {
        return formatUnixTimestamp(ts, "yyyy.MM.dd");
    }

    // 获取时间
    public static Date parseDateTime(String dateStr) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition form returns null instead of throwing when the text does not match.
        // Any text after the seconds field is ignored.
        return fmt.parse(dateStr, new ParsePosition(0));
    }

    public static String currentUnixTimeString() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatDate(Date d) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(d);
    }


    // 获取时间
    public static String formatTime(String date) {
        return formatUnixTimestamp(date, "HH:mm");
    }

    // 获取时间(月分:天 小时:分钟)
    public static String formatShortMonthDayTime(String date) {
        return formatUnixTimestamp(date, "MM-dd HH:mm");
    }

    // 获取当前手机时间MD5
    public static String currentTimeMd5() {
        // Hashes the current time in whole seconds, so calls within the same second return the
        // same value.
        String timeMd5 = md5(String.valueOf(System.currentTimeMillis() / 1000));
        return timeMd5;
    }

    // 获取时间
    public static String formatUnixTimestamp(String ts, String formatStr) {
        // ts must be decimal seconds; it is multiplied by 1000 for Date, so "90" means 90000 ms
        // after the epoch. Non-numeric text throws NumberFormatException, which is logged and
        // turned into null.
        if (ts != null && ts.length() > 0) {
            try {
                SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
                long timestamp = new Long(ts);
                return fmt.format(new Date(timestamp * 1000));
            } catch (Exception e) {
                LogUtil.error("test_error", e.toString());
                return null;
            }
        }
        return null;
    }

    /**
     * 某一年
     *
     * @param yearOffset
     * @return
     */
    public static String formatYearOffset(int yearOffset) {
        // Adds yearOffset to the current year, and negative values go back: -1 gives last year.
        Format formatCurr = null;
        formatCurr = new SimpleDateFormat("yyyy");
        Calendar strDateFuture = Calendar.getInstance();
        strDateFuture.add(Calendar.YEAR, yearOffset);
        String sdate = formatCurr.format(strDateFuture.getTime());
        return sdate;
    }

    public static long getUnixTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    // 日期格式
    public static String formatMonthDaySeconds(String date) {
        return formatUnixTimestamp(date, "MM-dd HH:mm:ss");
    }

    public static String formatTimeRange(String startTime, String endTime) {
        // Both ends go through formatTime, so each is shown as HH:mm joined by "~".
        return formatTime(startTime) + "~" + formatTime(endTime);
    }

    public static String toChineseDay(int day) {
        // Days are expected in 1–39; other values index outside the tables. Trace: 15 gives
        // tens[14 / 10] = tens[1] and units[14 % 10] = units[4]. 10 gives tens[0] + units[9]. 20
        // and 30 are special-cased because the table rule would pair a tens prefix with units[9].
        String[] tens = {"初", "十", "廿", "卅"};
        String[] units = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        String chineseDay = "";
        if (day == 20) {
            chineseDay = "二十";
        } else if (day == 30) {
            chineseDay = "三十";
        } else {
            chineseDay = tens[(day - 1) / 10];
            chineseDay += units[(day - 1) % 10];
        }
        return chineseDay;
    }

    // The forms the lists use: times are Unix seconds, as the server sends them.
    private static final long MINUTE = 60, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * A post time relative to now: "刚刚" under a minute, "N分钟前", "N小时前" within a day,
     * "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String formatTime(Context context, long seconds) {
        // context is unused. A future time makes diff negative, which skips the three relative
        // branches.
        long now = System.currentTimeMillis() / 1000;
        long diff = now - seconds;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            // Integer division truncates, so a diff of 150 gives 2 minutes and 7300 gives 2 hours.
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar today = startOfDay(now);
        // Yesterday's window runs from today's local midnight minus 86400 up to that midnight. It
        // is reached only when the post is at least a day old, so with now at 18:00, yesterday
        // 10:00 gives "昨天 10:00". A post from yesterday evening that is under 24 hours old still
        // shows as hours.
        if (seconds >= today.getTimeInMillis() / 1000 - DAY && seconds < today.getTimeInMillis() / 1000) {
            return "昨天 " + format(seconds, "HH:mm");
        }
        // Anything older, and any future time outside yesterday, is shown with the time of day if
        // it falls in this calendar year and as a full date otherwise.
        return format(seconds, isCurrentYear(seconds) ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /**
     * Same result as formatTime(context, seconds).
     */
    public static String formatTimestamp(Context context, long seconds) {
        return formatTime(context, seconds);
    }

    public static String formatDate(Context context, long seconds) {
        return formatTime(context, seconds);
    }

    /** Month and day, e.g. "06-18". */
    public static String formatStudentTime(Context context, long seconds) {
        // Always month and day only, with no relative wording.
        return format(seconds, "MM-dd");
    }

    public static boolean isCurrentYear(long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        // Both years are taken in the device's time zone.
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The first day the month calendar shows: the Sunday on or before the 1st of this month. */
    public static long getRangeStart() {
        Calendar c = startOfDay(System.currentTimeMillis() / 1000);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this moves back 0 to 6 days. If the
        // 1st is a Wednesday (4), it moves back 3 days to Sunday.
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c.getTimeInMillis() / 1000;
    }

    /** The last day the month calendar shows: six full weeks after getRangeStart. */
    public static long getRangeEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getRangeStart() * 1000);
        // Adding 41 days to the start gives 42 days in all, six weeks, ending on a Saturday.
        c.add(Calendar.DAY_OF_MONTH, 41);
        return c.getTimeInMillis() / 1000;
    }

    /** One item per day from start to end (both included), its timeInMillis the day's start in seconds. */
    public static List<MyCouserListBean> getDateRange(long start, long end) {
        List<MyCouserListBean> days = new ArrayList<>();
        // start is moved to local midnight, and days are added by calendar so each item stays on a
        // midnight. end is inclusive, and start after end gives an empty list. getRangeStart with
        // getRangeEnd yields 42 items.
        Calendar c = startOfDay(start);
        while (c.getTimeInMillis() / 1000 <= end) {
            MyCouserListBean day = new MyCouserListBean();
            day.setTimeInMillis(c.getTimeInMillis() / 1000);
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Truncates to midnight in the device's time zone; the result is a fresh Calendar the caller
     * can modify.
     */
    private static Calendar startOfDay(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }
}
