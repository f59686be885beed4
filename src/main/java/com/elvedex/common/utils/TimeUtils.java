package com.elvedex.common.utils;

/**
 * Forecast day labels; the same day texts as {@link DateUtils}.
 */
public class TimeUtils {

    /** Day of the week, e.g. 周六. */
    public static final String WEEK_FORMAT = DateUtils.DAY_PATTERN;

    public static String format(String date, String pattern, boolean relative) {
        return DateUtils.formatDate(date, pattern, relative);
    }

    /** Month and day, e.g. 05/01. */
    public static String formatShort(String date) {
        return DateUtils.formatDay(date);
    }
}
