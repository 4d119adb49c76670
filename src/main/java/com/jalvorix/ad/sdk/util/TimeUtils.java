/*
 * Local-time helpers: they compare days by calendar fields in the default time zone and convert
 * between "HH:mm" text and minutes since midnight.
 */
package com.jalvorix.ad.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** 两个时间戳是否在本地时间的同一天 */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // The year must match too, because the same day of year comes round every year.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /** "HH:mm" 转为当天的分钟数, 格式错误时为 -1 */
    public static int parseMinutes(String time) {
        try {
            String[] parts = time.trim().split(":");
            // "08:30" gives 8*60+30 = 510. A missing colon, non-digit text or null all throw and
            // end in -1.
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 当前本地时间 "HH:mm" */
    public static String currentTime() {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
    }
}
