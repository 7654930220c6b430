/*
 * Formats durations given in seconds, and timestamps given in milliseconds, as text.
 */
package com.calvono.basemodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 倒计时与时间戳的显示
 */
public class DataUtils {
    /**
     * 秒数显示为 时:分:秒，超过一天时前面加“N天”
     */
    public static String secondToTime(long second) {
        long day = second / 86400;
        // Example: 90061 seconds is 1 day plus 3661 seconds, which gives "1天01:01:01".
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", second % 86400 / 3600, second % 3600 / 60, second % 60);
        return day > 0 ? day + "天" + time : time;
    }

    public static String stampToTime(long stamp) {
        // Uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(stamp));
    }
}
