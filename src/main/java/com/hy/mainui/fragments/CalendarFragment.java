/*
 * Shows a month calendar with a title, a today button, and a week strip for the selected day.
 * Every route to a new day goes through showDay: first load, a calendar selection, the today
 * button, and a tap in the week strip (which scrolls the calendar). showDay rebuilds the week from
 * the cached forecast of the current city and asks LunarInfoCache for the day's lunar line.
 * shownDay makes sure only the last requested day's answer is written. loadHolidays runs once per
 * view creation and marks rest and working days on the calendar when the service answers.
 */
package com.hy.mainui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.data.CalendarApi;
import com.elvedex.data.responses.AlmanacCalendar;
import com.elvedex.qt.lunar.LunarInfoCache;
import com.elvedex.rpc.ApiFactory;
import com.elvedex.rpc.callback.ApiCallback;
import com.elvedex.views.forty.WeekView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hy.custom.simplestyle.CustomMonthTitleView;
import com.hy.custom.simplestyle.CustomMonthView;
import com.hy.custom.simplestyle.CustomWeekBar;
import com.hy.custom.simplestyle.CustomWeekView;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.HomeActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import chart.ChartDataUtils;
import entity.LunarInfoResponse;
import weather.ui.WeatherIconHelper;
import weekcalendar.DayEntry;
import weekcalendar.WeekDays;
import weekselect.OnDaySelectListener;

/**
 * The "万年历" tab of the calendar style: a month calendar drawn by the com.hy views (month, week,
 * week bar, year overview) with the work/rest days of the calendar service, the month in the
 * title, a button back to today, the chosen day's week with the city's forecast (the 40-day week
 * view), and for the chosen day its lunar date and the almanac's suitable/avoid lists from the
 * lunar service.
 */
public class CalendarFragment extends BaseFragment {

    /**
     * Views are bound in onCreateView and used by the listeners and callbacks below, so those must
     * not run before it.
     */
    private CalendarView calendarView;
    private TextView titleView;
    private TextView lunarView;
    private TextView yiJiView;
    private WeekView weekView;
    /** The day whose lunar date and yi/ji are shown (ms of its start). */
    private long shownDay;

    public static BaseFragment create() {
        return new CalendarFragment();
    }

    @Override
    public String getPageName() {
        return "CalendarFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.calendar_fragment, container, false);
        titleView = root.findViewById(R.id.tv_calendar_title);
        lunarView = root.findViewById(R.id.tv_calendar_lunar);
        yiJiView = root.findViewById(R.id.tv_calendar_yiji);
        calendarView = root.findViewById(R.id.calendar_view);
        weekView = root.findViewById(R.id.forty_week_view);
        // A tap in the week strip only moves the calendar. The day text and lunar lines change
        // only if the calendar then reports a selection.
        weekView.setSelectListener(new OnDaySelectListener() {
            @Override
            public void onDaySelected(DayEntry day) {
                if (day != null && day.getCalendar() != null) {
                    java.util.Calendar c = day.getCalendar();
                    // java.util.Calendar months start at 0 while CalendarView takes months from 1,
                    // hence the + 1.
                    calendarView.scrollToCalendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                            c.get(java.util.Calendar.DAY_OF_MONTH));
                }
            }
        });
        calendarView.setWeekBar(CustomWeekBar.class);
        calendarView.setMonthView(CustomMonthView.class);
        calendarView.setWeekView(CustomWeekView.class);
        calendarView.setYearView(CustomMonthTitleView.class);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The title follows the month the calendar pages to, not the selected day.
                titleView.setText(year + "年" + month + "月");
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Library Calendar months are 1-based, which is the form showDay expects.
                showDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });
        root.findViewById(R.id.tv_calendar_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
                // The current year, month and day are passed explicitly, so today's lines are
                // shown even if scrolling fires no selection.
                showDay(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
            }
        });
        // The title opens the year view; a month picked there is shown.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedCalendar is dereferenced directly, so the year view opens at the
                // selected day's year.
                calendarView.showYearSelectLayout(calendarView.getSelectedCalendar().getYear());
            }
        });
        // The initial title and day are set directly, without waiting for any listener.
        titleView.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        showDay(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        loadHolidays();
        return root;
    }

    /** Marks the rest days 休 and the working weekend days 班 from the calendar service. */
    private void loadHolidays() {
        // Only onSuccess is overridden, so a failed request leaves the calendar without marks.
        ApiFactory.create(CalendarApi.class).getAlmanacCalendar().enqueue(new ApiCallback<AlmanacCalendar>() {
            @Override
            public void onSuccess(AlmanacCalendar data) {
                final Map<String, Calendar> schemes = new HashMap<>();
                if (data.getYears() != null) {
                    for (AlmanacCalendar.YearEntry year : data.getYears()) {
                        // Shifts are put after rest days for each year, so a date listed in both
                        // within one year ends up marked 班.
                        putSchemes(schemes, year.getRestDays(), "休");
                        putSchemes(schemes, year.getShifts(), "班");
                    }
                }
                // The map is built in the callback, and posting to calendarView applies it on the
                // view's UI thread.
                calendarView.post(new Runnable() {
                    @Override
                    public void run() {
                        calendarView.setSchemeDate(schemes);
                    }
                });
            }
        });
    }

    private static void putSchemes(Map<String, Calendar> schemes, List<String> dates, String text) {
        if (dates == null) {
            return;
        }
        for (String date : dates) {
            Calendar day = new Calendar();
            day.setScheme(text);
            // Keys drop the dashes, so a date written as yyyy-MM-dd becomes yyyyMMdd. A duplicate
            // date replaces the earlier entry.
            schemes.put(date.replace("-", ""), day);
        }
    }

    /** The week of the given day, each day with the city's forecast when the forecast has it. */
    private void showWeek(java.util.Calendar day) {
        Map<String, WeatherForecast.DayItem> forecast = new HashMap<>();
        // Only the cached weather is read here; if there is none, the week shows dates without
        // icons or temperatures.
        WeatherResponse weather = CaiyunClient.getInstance().getCachedWeather(HomeActivity.currentCity(getActivity()));
        if (weather != null && weather.getForecast() != null && weather.getForecast().getDays() != null) {
            for (WeatherForecast.DayItem item : weather.getForecast().getDays()) {
                forecast.put(item.getDate(), item);
            }
        }
        WeekDays week = new WeekDays();
        java.util.Calendar c = (java.util.Calendar) day.clone();
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday starting the week: a
        // Wednesday (4) moves back 3 days.
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 7; i++) {
            DayEntry entry = new DayEntry();
            // Each entry gets its own clone, because c keeps advancing through the loop.
            entry.setCalendar((java.util.Calendar) c.clone());
            entry.setDateText(String.valueOf(c.get(java.util.Calendar.DAY_OF_MONTH)));
            // %tF formats c as yyyy-MM-dd, and this string must equal the forecast item's
            // getDate() for the day to get weather.
            WeatherForecast.DayItem item = forecast.get(String.format(Locale.US, "%tF", c));
            if (item != null) {
                int icon = WeatherIconHelper.getIconResId(ChartDataUtils.convert(item.getSkycon()), false, true, true);
                // An icon id of 0 means no icon, so the entry keeps a null drawable.
                entry.setIcon(icon == 0 ? null : ContextCompat.getDrawable(requireContext(), icon));
                entry.setTempHigh(Math.round(item.getMax()) + "°");
                entry.setTempLow(Math.round(item.getMin()) + "°");
            }
            week.getDays()[i] = entry;
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        // The selected day is passed along with the week, separate from the seven entries.
        weekView.setDrawWeekItem(week, day);
    }

    /** The day's week, then its lunar date and yi/ji from the lunar service. */
    private void showDay(final int year, final int month, final int day) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        // clear() zeroes every field before set, so the time is the local midnight that starts the
        // day and equal days give equal millis.
        date.set(year, month - 1, day);
        showWeek(date);
        // The day's own lines only: none of another day's stay or arrive late.
        final long time = date.getTimeInMillis();
        final String dateText = year + "年" + month + "月" + day + "日";
        // shownDay is updated before the request, so any answer still pending for an earlier day
        // fails the check in onResult.
        shownDay = time;
        lunarView.setText(dateText);
        yiJiView.setText("");
        LunarInfoCache.INSTANCE.loadLunarInfo(time, new LunarInfoCache.LunarInfoCallback() {
            @Override
            public void onResult(int key, LunarInfoResponse.LunarInfo info) {
                // Null info leaves just the plain date; an answer for a day no longer shown is
                // dropped. Re-selecting the same day gives the same time, so an older answer for
                // it is still accepted.
                if (info == null || time != shownDay) {
                    return;
                }
                lunarView.setText(dateText + "  农历" + info.getLunarDate());
                yiJiView.setText("宜：" + info.getYi() + "\n忌：" + info.getJi());
            }
        });
    }
}
