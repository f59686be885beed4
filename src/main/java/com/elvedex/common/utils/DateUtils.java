package com.elvedex.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of the weather data. Forecast days come as text that starts with {@code yyyy-MM-dd}
 * (e.g. {@code 2024-05-01T00:00+08:00}); all dates are read and shown in China time (GMT+8).
 */
public class DateUtils {

    /** Day of the week, e.g. 周六. */
    public static final String DAY_PATTERN = "EEE";

    private static final String INPUT_PATTERN = "yyyy-MM-dd";

    private static final String SHORT_DATE_PATTERN = "MM/dd";

    public static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08:00");

    public static Calendar createGMT8() {
        return Calendar.getInstance(GMT8, Locale.CHINA);
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(GMT8);
        return format;
    }

    /** The day of the text as a calendar at its midnight, or null if it cannot be read. */
    private static Calendar parseDay(String date) {
        if (TextUtils.isEmpty(date) || date.length() < INPUT_PATTERN.length()) {
            return null;
        }
        try {
            Date d = createDateFormat(INPUT_PATTERN).parse(date.substring(0, INPUT_PATTERN.length()));
            if (d == null) {
                return null;
            }
            Calendar calendar = createGMT8();
            calendar.setTime(d);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Whole days from today to the given day: 0 today, 1 tomorrow, -1 yesterday. */
    private static int daysFromToday(Calendar day) {
        Calendar today = createGMT8();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = day.getTimeInMillis() - today.getTimeInMillis();
        return (int) Math.floor(diff / (24d * 60 * 60 * 1000));
    }

    /**
     * Formats the day with the pattern. With {@code relative}, yesterday, today and tomorrow are
     * written 昨天, 今天, 明天 instead. Unreadable text gives "".
     */
    public static String formatDate(String date, String pattern, boolean relative) {
        Calendar day = parseDay(date);
        if (day == null) {
            return "";
        }
        if (relative) {
            switch (daysFromToday(day)) {
                case -1:
                    return "昨天";
                case 0:
                    return "今天";
                case 1:
                    return "明天";
                default:
                    break;
            }
        }
        return createDateFormat(pattern).format(day.getTime());
    }

    /** Day of the week, or 昨天/今天/明天 near today. */
    public static String formatDate(String date) {
        return formatDate(date, DAY_PATTERN, true);
    }

    /** Month and day, e.g. 05/01. */
    public static String formatDay(String date) {
        return formatDate(date, SHORT_DATE_PATTERN, false);
    }

    public static boolean isWeekend(String date) {
        Calendar day = parseDay(date);
        if (day == null) {
            return false;
        }
        int dow = day.get(Calendar.DAY_OF_WEEK);
        return dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
    }
}
