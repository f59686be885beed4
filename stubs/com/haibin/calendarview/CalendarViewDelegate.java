// Stand-in for com.haibin.calendarview.CalendarViewDelegate (CalendarView library, not served by any
// registry): the state the calendar's views share (week start, today, selection, shown month, schemes,
// sizes and colours).
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;

import java.util.Map;

final class CalendarViewDelegate {

    final Context context;
    int weekStart = CalendarUtil.WEEK_START_WITH_SUN;
    Calendar today;
    Calendar selected;
    int showYear;
    int showMonth;
    Map<String, Calendar> schemes;
    int itemHeight;

    int curMonthTextColor = 0xFF111111;
    int otherMonthTextColor = 0xFFE1E1E1;
    int curMonthLunarTextColor = 0xFF979797;
    int otherMonthLunarTextColor = 0xFFE1E1E1;
    int schemeTextColor = 0xFF333333;
    int schemeLunarTextColor = 0xFF979797;
    int selectedThemeColor = 0x50CFCFCF;
    int selectedTextColor = 0xFF111111;
    int currentDayTextColor = 0xFFEC5B5B;
    float dayTextSize;
    float lunarTextSize;

    /** Where a tap on a day, a swipe or a tap on a year-overview month goes. */
    interface Host {
        void onDayClick(Calendar calendar);

        void onSwipe(int direction);

        void onMonthPicked(int year, int month);
    }

    Host host;

    CalendarViewDelegate(Context context) {
        this.context = context;
        itemHeight = dp(context, 56);
        dayTextSize = sp(context, 16);
        lunarTextSize = sp(context, 10);
        today = CalendarUtil.today();
        selected = today;
        showYear = today.getYear();
        showMonth = today.getMonth();
    }

    static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    static float sp(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
