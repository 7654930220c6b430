/*
 * Formats a millisecond count with any date pattern; GMT keeps the time zone offset out, so 125000
 * with "mm:ss" gives "02:05". Minutes wrap at each hour unless the pattern includes hours.
 */
package com.calvono.basemodule.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 毫秒数按格式显示（如视频时长 mm:ss）
 */
public class DateUtils {
    public static String getDateToString(long milliseconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(milliseconds));
    }
}
