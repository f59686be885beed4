// Stand-in for com.haibin.calendarview.R, the CalendarView library's own resource class (the library
// is not served by any registry). Its arrays live in the app's res/values/calendarview_stub.xml; the
// ids are the app's.
package com.haibin.calendarview;

public final class R {

    private R() {
    }

    public static final class array {
        /** Month titles, January first (12 entries). */
        public static final int month_string_array = com.lorbevio.brise.R.array.month_string_array;
        /** Week-day names of the year overview, Sunday first (7 entries). */
        public static final int year_view_week_string_array = com.lorbevio.brise.R.array.year_view_week_string_array;

        private array() {
        }
    }
}
