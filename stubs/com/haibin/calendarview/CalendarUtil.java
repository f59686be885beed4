// Stand-in for com.haibin.calendarview.CalendarUtil (CalendarView library, not served by any registry):
// builds the day lists of a month grid and of a week row.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CalendarUtil {

    /** Week start values, as in the library: Sunday 1, Monday 2, Saturday 7. */
    static final int WEEK_START_WITH_SUN = 1;
    static final int WEEK_START_WITH_MON = 2;
    static final int WEEK_START_WITH_SAT = 7;

    private CalendarUtil() {
    }

    static Calendar create(int year, int month, int day, Calendar today) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        calendar.setCurrentDay(calendar.equals(today));
        LunarCalendar.setupLunarCalendar(calendar);
        return calendar;
    }

    static Calendar today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        Calendar today = new Calendar();
        today.setYear(c.get(java.util.Calendar.YEAR));
        today.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        today.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return create(today.getYear(), today.getMonth(), today.getDay(), today);
    }

    static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** How many days of the previous month come before day 1 in a row that starts on weekStart. */
    static int getMonthViewStartDiff(int year, int month, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        return offsetInRow(week, weekStart);
    }

    /** Column of a day of week (0 = Sunday) in a row that starts on weekStart. */
    static int offsetInRow(int week, int weekStart) {
        if (weekStart == WEEK_START_WITH_MON) {
            return week == 0 ? 6 : week - 1;
        }
        if (weekStart == WEEK_START_WITH_SAT) {
            return week == 6 ? 0 : week + 1;
        }
        return week;
    }

    /** Six rows of seven days around the given month; days outside it are marked not current. */
    static List<Calendar> initCalendarForMonthView(int year, int month, Calendar today, int weekStart,
                                                   Map<String, Calendar> schemes) {
        int diff = getMonthViewStartDiff(year, month, weekStart);
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            Calendar calendar = create(year, month, 1 - diff + i, today);
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            applyScheme(calendar, schemes);
            items.add(calendar);
        }
        return items;
    }

    /** The seven days of the row holding the given day; all of them count as shown. */
    static List<Calendar> initCalendarForWeekView(Calendar day, Calendar today, int weekStart,
                                                  Map<String, Calendar> schemes) {
        int diff = offsetInRow(day.getWeek(), weekStart);
        List<Calendar> items = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            Calendar calendar = create(day.getYear(), day.getMonth(), day.getDay() - diff + i, today);
            calendar.setCurrentMonth(true);
            applyScheme(calendar, schemes);
            items.add(calendar);
        }
        return items;
    }

    static void applyScheme(Calendar calendar, Map<String, Calendar> schemes) {
        if (schemes == null) {
            return;
        }
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        } else {
            calendar.setScheme(null);
            calendar.setSchemeColor(0);
        }
    }
}
