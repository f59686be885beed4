package com.lorbevio.brise.utils;

import com.elvedex.entity.AlmanacInfo;

import java.util.Calendar;

/** The day helpers under the names the index card of the other style calls; see {@link DateUtils}. */
public class DayUtils {

    public static String getDateKey(int offset) {
        return DateUtils.getDayKey(offset);
    }

    public static Calendar getCalendar(int offset) {
        return DateUtils.getCalendar(offset);
    }

    public static AlmanacInfo getAlmanac(Calendar calendar) {
        return DateUtils.getAlmanac(calendar);
    }
}
