/*
 * Formats and compares date-time text in the device's default locale, creating a new
 * SimpleDateFormat on each call.
 */
package com.mibemex.netutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：当前时间文本、两个时间相差的分钟数
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDate() {
        return dataToString(new Date(), DATE_TIME);
    }

    public static String dataToString(Date date, String format) {
        // A new formatter on each call avoids sharing one across threads, since SimpleDateFormat
        // is not thread-safe.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String to_char(Date date, String format) {
        return dataToString(date, format);
    }

    /**
     * 两个 getDate() 格式的时间相差的整分钟数；时间为空或格式不对时为 "0"
     */
    public static String getDateCha(String first, String last) {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.getDefault());
        try {
            // Division truncates toward zero: 10:00:00 to 10:02:59 is 179 s and gives "2"; a last
            // time earlier than first gives a negative count.
            long diff = format.parse(last).getTime() - format.parse(first).getTime();
            return String.valueOf(diff / (60 * 1000));
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /**
     * 从 date 到现在的时长，如 "1天2小时3分钟"
     */
    public static String getDiffTime(Date date) {
        // Example: 1563 minutes gives 1 day, 2 hours and 3 minutes, so "1天2小时3分钟"; 45 minutes
        // gives only "45分钟".
        long minutes = (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days).append("天");
        }
        // Hours are printed whenever days are, even when zero: 1440 minutes gives "1天0小时0分钟".
        if (days > 0 || hours > 0) {
            builder.append(hours).append("小时");
        }
        return builder.append(minutes % 60).append("分钟").toString();
    }
}
