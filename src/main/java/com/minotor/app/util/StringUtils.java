/*
 * String helpers for masking, emptiness checks, joining and splitting lists, making relative URLs
 * absolute, abbreviating counts and copying to the clipboard. isEmpty treats the literal text
 * "null" like null or "", and the other helpers here use it for their empty cases.
 */
package com.minotor.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.minotor.app.api.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static String maskMiddle(String data) {
        // Inputs shorter than 3 characters give null. A length of 3 keeps startIndex 0, so the
        // whole string becomes "***".
        if (data == null || data.length() < 3)
            return null;
        int startIndex = 0;
        if (data.length() == 3) {
            // 长度为3时从第一位开始替换
        } else {
            // For even length n the mask starts at n / 2 - 2: "12345678" gives 2 and becomes
            // "12***678", and length 4 gives 0. For odd length the start is n / 2 by integer
            // division: "abcde" becomes "ab***".
            if (data.length() % 2 == 0) {
                startIndex = data.length() / 2 - 2;
            } else {
                startIndex = Math.round(data.length() / 2);
            }
        }

        StringBuilder builder = new StringBuilder(data);
        try {
            builder.replace(startIndex, startIndex + 3, "***");
        } catch (Exception e) {
            LogUtil.error("test-error", e.toString());
            return data;
        }
        return builder.toString();
    }

    /**
     * Each element is wrapped in unescaped double quotes inside brackets: [a, b] with "," gives
     * ["a","b"], and an empty list gives "[]".
     */
    public static String joinQuoted(List list, String separator) {
        StringBuilder ALL_IDS = new StringBuilder();
        ALL_IDS.append("[");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                ALL_IDS.append(separator);
            }
            ALL_IDS.append("\"");
            ALL_IDS.append(list.get(i));
            ALL_IDS.append("\"");
        }
        return ALL_IDS.toString() + "]";
    }

    public static boolean isEmpty(String str) {
        // Also returns true for the four-character text "null".
        return str == null || "".equals(str) || "null".equals(str) || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * An empty string returns true and a null string throws. Character.isDigit also accepts
     * non-ASCII digits.
     */
    public static boolean isDigits(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i)))
                return false;
        }
        return true;
    }

    public static String maskPhone(String phone) {


        // Length 7 or more keeps the first 3 and last 4 characters: "12345678901" becomes
        // "123****8901". Shorter non-empty input is returned unchanged, and empty or "null" input
        // gives null.
        if (StringUtils.isNotEmpty(phone)) {
            if (phone.length() >= 7) {
                String tephone = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
                return tephone;
            }
        } else {
            phone = null;
        }

        return phone;
    }

    public static List<String> splitToList(String date) {
        // String.split drops trailing empty parts, so "a,b," gives [a, b] and "" gives [""]. A
        // null input throws.
        String[] split = date.split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            list.add(split[i]);
        }
        return list;
    }

    public static List<String> splitIfNotEmpty(String str) {
        List<String> content = new ArrayList<>();
        // Empty or "null" input gives an empty list instead of [""].
        if (StringUtils.isNotEmpty(str)) {
            String[] split = str.split(",");
            for (String s : split) {
                content.add(s);
            }
        }
        return content;
    }

    public static String toAbsoluteUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            // Any URL containing "http" anywhere is returned as is. Others get AppConfig.baseUrl
            // or a fixed fallback host prepended directly, with no slash added. Empty input gives
            // null.
            if (url.indexOf("http") != -1) {
                return url;
            } else {
                if (StringUtils.isNotEmpty(AppConfig.baseUrl)) {
                    return AppConfig.baseUrl + url;
                } else {
                    return "https://static.app.example" + url;
                }
            }
        }
        return null;
    }

    public static String toFullUrl(String url) {
        return toAbsoluteUrl(url);
    }

    /**
     * Elements are appended with their toString form, and an empty list gives "".
     */
    public static String joinWithSeparator(List list, String separator) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                ids.append(separator);
            }
            ids.append(list.get(i));
        }
        return ids.toString();
    }

    public static String formatCount(String num, Boolean isMax) {
        StringBuffer sb = new StringBuffer();
        // Empty or non-digit text gives "0"; a null num throws.
        if (num.isEmpty() || !isDigits(num)) {
            return "0";
        }
        if (isMax == null) {
            isMax = false;
        }
        BigDecimal ten = new BigDecimal("1000");
        BigDecimal a = new BigDecimal("10000");
        BigDecimal b = new BigDecimal("100000000");
        BigDecimal n = new BigDecimal(num);
        if (isMax) {
            // With isMax, any value of 1000 or more is capped as "999+".
            if (n.compareTo(ten) == 0 || n.compareTo(ten) == 1) {
                return "999+";
            }
            return num;
        } else {
            int index;
            String m = "";
            String unit = "";
            // Below 10000 the number is kept as is, up to 1e8 it is divided by 10000 with 万, and
            // from 1e8 on it is divided by 1e8 with 亿. Dividing by a power of ten always ends, so
            // divide needs no scale.
            if (n.compareTo(a) == -1) {
                sb.append(n.toString());
            } else if ((n.compareTo(a) == 0 || n.compareTo(a) == 1) && n.compareTo(b) == -1) {
                m = n.divide(a).toString();
                unit = "万";
            } else if (n.compareTo(b) == 0 || n.compareTo(b) == 1) {
                m = n.divide(b).toString();
                unit = "亿";
            }

            if (!"".equals(m)) {
                index = m.indexOf(".");
                if (index == -1) {
                    sb.append(m);
                    sb.append(unit);
                } else {
                    // Only one decimal digit is kept, and it is dropped when it is 0. So 12345
                    // gives 1.2345, shown as "1.2万"; 10500 gives 1.05, shown as "1万"; and 20000
                    // gives "2万".
                    if (!m.substring(index + 1, index + 2).equals("0")) {
                        sb.append(m.substring(0, index + 2));
                        sb.append(unit);
                    } else {
                        sb.append(m.substring(0, index));
                        sb.append(unit);
                    }
                }
            }
            if (sb.length() == 0) {
                return "0";
            }
            return sb.toString();
        }
    }

    /*复制到剪切板*/
    public static void copyToClipboard(Context context, String content) {

        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(null, content);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);

    }

    /**
     * Same result as joinWithSeparator with ","; an empty list gives "".
     */
    public static String joinWithComma(List<String> searchList) {
        StringBuffer keyWords = new StringBuffer();
        for (int i = 0; i < searchList.size(); i++) {
            keyWords.append(searchList.get(i));
            if (i != searchList.size() - 1) {
                keyWords.append(",");
            }
        }
        return keyWords.toString();
    }
}
