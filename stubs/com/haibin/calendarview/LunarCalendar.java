// Stand-in for com.haibin.calendarview.LunarCalendar (CalendarView library, not served by any registry).
// Fills a Calendar's lunar date, lunar text, solar term and festivals from the served lunar library
// cn.6tail:lunar (package com.nlf.calendar).
package com.haibin.calendarview;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

final class LunarCalendar {

    private LunarCalendar() {
    }

    static void setupLunarCalendar(Calendar calendar) {
        Solar solar = Solar.fromYmd(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        Lunar lunar = solar.getLunar();

        Calendar lunarDate = new Calendar();
        lunarDate.setYear(lunar.getYear());
        // The lunar library gives a leap month as a negative number.
        lunarDate.setMonth(Math.abs(lunar.getMonth()));
        lunarDate.setDay(lunar.getDay());
        lunarDate.setLeapMonth(lunar.getMonth() < 0 ? -lunar.getMonth() : 0);
        calendar.setLunarCalendar(lunarDate);
        calendar.setLeapMonth(lunarDate.getLeapMonth());

        // On the first lunar day the text is the month name, as in the library ("正月", "闰四月").
        if (lunar.getDay() == 1) {
            calendar.setLunar(lunar.getMonthInChinese() + "月");
        } else {
            calendar.setLunar(lunar.getDayInChinese());
        }
        calendar.setSolarTerm(lunar.getJieQi());
        calendar.setTraditionFestival(first(lunar.getFestivals()));
        calendar.setGregorianFestival(first(solar.getFestivals()));
        calendar.setLeapYear(solar.isLeapYear());
    }

    private static String first(List<String> list) {
        return list == null || list.isEmpty() ? "" : list.get(0);
    }
}
