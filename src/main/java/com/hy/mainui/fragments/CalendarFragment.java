package com.hy.mainui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvedex.common.base.BaseFragment;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.hy.custom.simplestyle.CustomMonthTitleView;
import com.hy.custom.simplestyle.CustomMonthView;
import com.hy.custom.simplestyle.CustomWeekBar;
import com.hy.custom.simplestyle.CustomWeekView;
import com.lorbevio.brise.R;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

/**
 * The "万年历" tab of the calendar style: a month calendar drawn by the com.hy views (month, week,
 * week bar, year overview), the month in the title, a button back to today, and for the chosen
 * day its lunar date and the almanac's suitable/avoid lists.
 */
public class CalendarFragment extends BaseFragment {

    private CalendarView calendarView;
    private TextView titleView;
    private TextView lunarView;
    private TextView yiJiView;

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
        calendarView.setWeekBar(CustomWeekBar.class);
        calendarView.setMonthView(CustomMonthView.class);
        calendarView.setWeekView(CustomWeekView.class);
        calendarView.setYearView(CustomMonthTitleView.class);
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                titleView.setText(year + "年" + month + "月");
            }
        });
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                showDay(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            }
        });
        root.findViewById(R.id.tv_calendar_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
                showDay(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
            }
        });
        titleView.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        showDay(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
        return root;
    }

    private static String join(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String s : items) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** Lunar date, year of the zodiac and the day's yi/ji for a day of the solar calendar. */
    private void showDay(int year, int month, int day) {
        Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        lunarView.setText(year + "年" + month + "月" + day + "日  农历" + lunar.getMonthInChinese() + "月"
                + lunar.getDayInChinese() + "  " + lunar.getYearInGanZhi() + lunar.getYearShengXiao() + "年");
        yiJiView.setText("宜：" + join(lunar.getDayYi()) + "\n忌：" + join(lunar.getDayJi()));
    }
}
