package com.minotor.app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = fmt.parse(datetime);
        return d.getMonth() + 1;
    }

    /* 将时间转换为时间截 */
    public static String toUnixTimestamp(String dateStr) {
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
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date d = fmt.parse(datetime);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR);
    }

    //计算字符串的MD5值，空字符串返回""
    public static String md5(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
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
        String timeMd5 = md5(String.valueOf(System.currentTimeMillis() / 1000));
        return timeMd5;
    }

    // 获取时间
    public static String formatUnixTimestamp(String ts, String formatStr) {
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
        return formatTime(startTime) + "~" + formatTime(endTime);
    }

    public static String toChineseDay(int day) {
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

}
