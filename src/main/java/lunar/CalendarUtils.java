package lunar;

import com.nlf.calendar.Lunar;

import java.util.Calendar;

public class CalendarUtils {

    /**
     * The lunar date of the calendar's day.
     */
    public static Lunar toLunar(Calendar calendar) {
        return Lunar.fromDate(calendar.getTime());
    }
}
