// Stand-in for com.haibin.calendarview.WeekBar (CalendarView library, not served by any registry).
// The row of week-day names above the month, with the hooks getViewIndexByCalendar, onDateSelected
// and onWeekStartChange.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Subclasses bring their own children; the plain bar makes seven labels.
        if (getClass() == WeekBar.class) {
            for (int index = 0; index < 7; index++) {
                TextView label = new TextView(context);
                label.setGravity(Gravity.CENTER);
                addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            onWeekStartChange(CalendarUtil.WEEK_START_WITH_SUN);
        }
    }

    /** The child index of the day's week-day column. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return CalendarUtil.offsetInRow(calendar.getWeek(), weekStart);
    }

    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Relabels the columns for the new first day of week. */
    protected void onWeekStartChange(int weekStart) {
        for (int index = 0; index < getChildCount() && index < 7; index++) {
            if (getChildAt(index) instanceof TextView) {
                int week = columnToWeek(index, weekStart);
                ((TextView) getChildAt(index)).setText(WEEK_NAMES[week]);
            }
        }
    }

    /** Day of week (0 = Sunday) shown in a column of a row starting on weekStart. */
    static int columnToWeek(int column, int weekStart) {
        if (weekStart == CalendarUtil.WEEK_START_WITH_MON) {
            return (column + 1) % 7;
        }
        if (weekStart == CalendarUtil.WEEK_START_WITH_SAT) {
            return (column + 6) % 7;
        }
        return column;
    }
}
