package calendar;

import com.nlf.calendar.Lunar;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * An independent Calendar at the same instant and zone, so changing it leaves the original as
     * it was.
     */
    public static Calendar copy(Calendar calendar) {
        Calendar copy = Calendar.getInstance(calendar.getTimeZone());
        copy.setTimeInMillis(calendar.getTimeInMillis());
        return copy;
    }

    /**
     * The lunar month and day of the calendar's date in Chinese, e.g. "正月初一" or "闰四月十五".
     */
    public static String toLunarDate(Calendar calendar) {
        Lunar lunar = Lunar.fromDate(calendar.getTime());
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
