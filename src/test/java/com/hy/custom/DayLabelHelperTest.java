/*
 * Checks the label lists DayLabelHelper builds for chosen 2024 dates, getting each Calendar by
 * scrolling a CalendarView set up with the custom week bar, month, week and year views. Order
 * matters: the lunar month name comes before a festival, a solar term comes first, and a plain day
 * falls back to one black lunar-day label. The test ends by measuring, laying out and drawing the
 * month grid into a bitmap, so the custom cell views must render without throwing.
 */
package com.hy.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hy.custom.simplestyle.CustomMonthTitleView;
import com.hy.custom.simplestyle.CustomMonthView;
import com.hy.custom.simplestyle.CustomWeekBar;
import com.hy.custom.simplestyle.CustomWeekView;
import com.hy.custom.simplestyle.ThemeColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import label.DayLabel;

@RunWith(RobolectricTestRunner.class)
public class DayLabelHelperTest {

    /**
     * scrollToCalendar also selects the date, so getSelectedCalendar returns the view's Calendar
     * for it; the month is 1-based, so (2024, 2, 10) is 10 February.
     */
    private Calendar day(CalendarView view, int year, int month, int dayOfMonth) {
        view.scrollToCalendar(year, month, dayOfMonth);
        return view.getSelectedCalendar();
    }

    @Test
    public void labelsFestivalSolarTermAndLunarMonthStart() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        view.setWeekBar(CustomWeekBar.class);
        view.setMonthView(CustomMonthView.class);
        view.setWeekView(CustomWeekView.class);
        view.setYearView(CustomMonthTitleView.class);

        // Spring Festival 2024: the lunar month name leads, the festival follows.
        List<DayLabel> springFestival = DayLabelHelper.getDayLabelsWithLunar(day(view, 2024, 2, 10));
        assertEquals("正月", springFestival.get(0).getText());
        assertEquals("春节", springFestival.get(1).getText());
        assertEquals(ThemeColors.colorRestLabelOnDay, springFestival.get(1).getColor());
        // Of the two labels, isCustomLabel is true only for the festival, not for the lunar month
        // name before it.
        assertFalse(DayLabelHelper.isCustomLabel(springFestival.get(0)));
        assertTrue(DayLabelHelper.isCustomLabel(springFestival.get(1)));

        // A solar term comes first in its own colour.
        List<DayLabel> solarTerm = DayLabelHelper.getDayLabels(day(view, 2024, 4, 4));
        assertEquals("清明", solarTerm.get(0).getText());
        // A solar term uses colorLabelOnDay, not the rest-day colour the festival above uses.
        assertEquals(ThemeColors.colorLabelOnDay, solarTerm.get(0).getColor());

        // A Gregorian festival.
        assertEquals("国庆节", DayLabelHelper.getDayLabelsWithLunar(day(view, 2024, 10, 1)).get(0).getText());

        // First day of the second lunar month with no festival: the month name only.
        List<DayLabel> monthStart = DayLabelHelper.getDayLabelsWithLunar(day(view, 2024, 3, 10));
        assertEquals(1, monthStart.size());
        assertEquals("二月", monthStart.get(0).getText());

        // A plain day falls back to the lunar day text in black.
        List<DayLabel> plain = DayLabelHelper.getDayLabelsWithLunar(day(view, 2024, 3, 13));
        assertEquals(1, plain.size());
        assertEquals("初四", plain.get(0).getText());
        assertEquals(Color.BLACK, plain.get(0).getColor());

        // The month grid with the custom cells lays out and draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        // Math.max keeps the bitmap at least 1 pixel high, since createBitmap rejects a zero
        // height.
        view.draw(new Canvas(Bitmap.createBitmap(1080, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
    }
}
