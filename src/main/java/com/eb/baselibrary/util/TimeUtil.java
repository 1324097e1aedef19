/*
 * Converts between second counts, display strings and epoch timestamps; each call creates its own
 * SimpleDateFormat, which works in the device's default time zone, so nothing is shared between
 * calls.
 */
package com.eb.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * 秒数转播放时长：不足一小时 "mm:ss"，否则 "HH:mm:ss"，如 125 -> "02:05"
     */
    public static String secToTime(int seconds) {
        int hour = seconds / 3600;
        // Example: 3725 seconds gives hour 1, minute 62 % 60 = 2, second 5, so "01:02:05".
        int minute = seconds / 60 % 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 按 pattern 解析本地时间，返回时间戳（秒）；格式不符时返回 0
     */
    public static long dateToTimestamp(String date, String pattern) {
        try {
            // getTime is in milliseconds, so dividing by 1000 drops the fraction and yields whole
            // seconds.
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒时间戳按 pattern 格式化为本地时间
     */
    public static String timeToData(long millis, String pattern) {
        // Expects milliseconds, while dateToTimestamp returns seconds, so a value from it must be
        // multiplied by 1000 first.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
