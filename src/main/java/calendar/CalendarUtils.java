package calendar;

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
}
