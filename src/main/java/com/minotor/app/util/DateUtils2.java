package com.minotor.app.util;

import android.content.Context;

import com.minotor.app.bean.MyCouserListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * DateUtils (getCurrentMonth and the rest inherited) with the forms the lists use: times are Unix
 * seconds, as the server sends them.
 */
public class DateUtils2 extends DateUtils {

    private static final long MINUTE = 60, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /**
     * A post time relative to now: "刚刚" under a minute, "N分钟前", "N小时前" within a day,
     * "昨天 HH:mm", "MM-dd HH:mm" this year, else "yyyy-MM-dd".
     */
    public static String formatTime(Context context, long seconds) {
        long now = System.currentTimeMillis() / 1000;
        long diff = now - seconds;
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff >= 0 && diff < DAY) {
            return diff / HOUR + "小时前";
        }
        Calendar today = startOfDay(now);
        if (seconds >= today.getTimeInMillis() / 1000 - DAY && seconds < today.getTimeInMillis() / 1000) {
            return "昨天 " + format(seconds, "HH:mm");
        }
        return format(seconds, isCurrentYear(seconds) ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String formatTimestamp(Context context, long seconds) {
        return formatTime(context, seconds);
    }

    public static String formatDate(Context context, long seconds) {
        return formatTime(context, seconds);
    }

    /** Month and day, e.g. "06-18". */
    public static String formatStudentTime(Context context, long seconds) {
        return format(seconds, "MM-dd");
    }

    public static boolean isCurrentYear(long seconds) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /** The first day the month calendar shows: the Sunday on or before the 1st of this month. */
    public static long getRangeStart() {
        Calendar c = startOfDay(System.currentTimeMillis() / 1000);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        return c.getTimeInMillis() / 1000;
    }

    /** The last day the month calendar shows: six full weeks after getRangeStart. */
    public static long getRangeEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getRangeStart() * 1000);
        c.add(Calendar.DAY_OF_MONTH, 41);
        return c.getTimeInMillis() / 1000;
    }

    /** One item per day from start to end (both included), its timeInMillis the day's start in seconds. */
    public static List<MyCouserListBean> getDateRange(long start, long end) {
        List<MyCouserListBean> days = new ArrayList<>();
        Calendar c = startOfDay(start);
        while (c.getTimeInMillis() / 1000 <= end) {
            MyCouserListBean day = new MyCouserListBean();
            day.setTimeInMillis(c.getTimeInMillis() / 1000);
            days.add(day);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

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
