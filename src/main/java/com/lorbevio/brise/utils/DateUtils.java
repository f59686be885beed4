package com.lorbevio.brise.utils;

import android.content.Context;

import com.elvedex.common.TimeSource;
import com.elvedex.entity.AlmanacInfo;
import com.nlf.calendar.Lunar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Day keys and dates relative to today (China time). A day key is "yyyy-MM-dd", the same string the
 * weather server uses for its forecast days, so the cards find a day by comparing keys.
 */
public class DateUtils {

    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08:00");

    /** Day time runs from 06:00 to 18:59. */
    private static final int DAY_START_HOUR = 6;
    private static final int NIGHT_START_HOUR = 19;

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(GMT8);
        return format;
    }

    /** Today plus offset days, at the current time of day. */
    public static Calendar getCalendar(int offset) {
        Calendar calendar = Calendar.getInstance(GMT8, Locale.CHINA);
        calendar.setTime(TimeSource.now());
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    /** The day key ("yyyy-MM-dd") of today plus offset days. */
    public static String getDayKey(int offset) {
        return format("yyyy-MM-dd").format(getCalendar(offset).getTime());
    }

    public static String getDayStamp(int offset) {
        return getDayKey(offset);
    }

    public static String getDateString(int offset) {
        return getDayKey(offset);
    }

    /** The key the detail page opens on; the same day key. */
    public static String getDateIndex(int offset) {
        return getDayKey(offset);
    }

    /** The date as the day cards show it, e.g. "6月2日". */
    public static String getDateText(int offset) {
        return format("M月d日").format(getCalendar(offset).getTime());
    }

    /** What the almanac says the day suits and avoids, each list joined with ".". */
    public static AlmanacInfo getAlmanac(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        Lunar lunar = Lunar.fromDate(local.getTime());
        return new AlmanacInfo(join(lunar.getDayYi()), join(lunar.getDayJi()));
    }

    private static String join(List<String> items) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (String item : items) {
                if (builder.length() > 0) {
                    builder.append('.');
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /** Whether the time falls in the day hours (China time). */
    public static boolean isDaytime(Date date) {
        Calendar calendar = Calendar.getInstance(GMT8, Locale.CHINA);
        calendar.setTime(date == null ? TimeSource.now() : date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= DAY_START_HOUR && hour < NIGHT_START_HOUR;
    }

    /** Whether it is day time now. */
    public static boolean isDaytime(Context context) {
        return isDaytime(TimeSource.now());
    }
}
