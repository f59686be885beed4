package lunar;

import com.nlf.calendar.Lunar;

public class DateFormatter {

    /**
     * "农历" with the lunar month and day, e.g. "农历腊月廿三".
     */
    public static String format(Lunar lunar) {
        return "农历" + lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }
}
