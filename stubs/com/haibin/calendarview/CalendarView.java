// Stand-in for com.haibin.calendarview.CalendarView (CalendarView library, not served by any registry).
// Hosts a week bar, a month grid, a week row and a year overview made from the classes named in the
// attributes month_view, week_view, week_bar_view, year_view (or set with setMonthView and friends).
// Taps select a day, horizontal swipes page months (or weeks when shrunk), a tap on a month of the
// year overview opens that month. Lunar texts, solar terms and festivals come from cn.6tail:lunar.
// expand()/shrink() stand in for the library's CalendarLayout month/week switch.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout implements CalendarViewDelegate.Host {

    public interface OnCalendarSelectListener {
        /**
         * No minimum or maximum date can be set here, so nothing ever calls onCalendarOutOfRange.
         * The real library calls it when a tapped or scrolled-to date falls outside the range
         * given through setRange.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final CalendarViewDelegate mDelegate;
    private WeekBar mWeekBar;
    private MonthView mMonthView;
    private WeekView mWeekView;
    private Class<?> mYearViewClass;
    private final ScrollView mYearScroll;
    private final LinearLayout mYearGrid;
    private int mYearShown;
    private boolean mExpand = true;
    private OnCalendarSelectListener mSelectListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDelegate = new CalendarViewDelegate(context);
        mDelegate.host = this;
        mYearScroll = new ScrollView(context);
        mYearGrid = new LinearLayout(context);
        mYearGrid.setOrientation(VERTICAL);
        mYearScroll.addView(mYearGrid);
        mYearScroll.setVisibility(GONE);

        String monthView = null;
        String weekView = null;
        String weekBar = null;
        String yearView = null;
        if (attrs != null) {
            // Only the view classes, week_start_with and calendar_height are read from the layout.
            // The real library also takes attributes such as current_month_text_color and
            // selected_theme_color. Here the colours and text sizes stay at the fixed values set
            // in CalendarViewDelegate.
            TypedArray array = context.obtainStyledAttributes(attrs, com.lorbevio.brise.R.styleable.CalendarView);
            monthView = array.getString(com.lorbevio.brise.R.styleable.CalendarView_month_view);
            weekView = array.getString(com.lorbevio.brise.R.styleable.CalendarView_week_view);
            weekBar = array.getString(com.lorbevio.brise.R.styleable.CalendarView_week_bar_view);
            yearView = array.getString(com.lorbevio.brise.R.styleable.CalendarView_year_view);
            mDelegate.weekStart = array.getInt(com.lorbevio.brise.R.styleable.CalendarView_week_start_with,
                    CalendarUtil.WEEK_START_WITH_SUN);
            mDelegate.itemHeight = array.getDimensionPixelSize(com.lorbevio.brise.R.styleable.CalendarView_calendar_height,
                    mDelegate.itemHeight);
            array.recycle();
        }
        setWeekBar(loadClass(weekBar, WeekBar.class));
        setMonthView(loadClass(monthView, null));
        setWeekView(loadClass(weekView, null));
        mYearViewClass = loadClass(yearView, null);
        addView(mYearScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    private static Class<?> loadClass(String name, Class<?> fallback) {
        if (name == null || name.length() == 0) {
            return fallback;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("calendar view class not found: " + name, e);
        }
    }

    private <T> T newView(Class<?> cls) {
        try {
            @SuppressWarnings("unchecked")
            T view = (T) cls.getConstructor(Context.class).newInstance(getContext());
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + cls.getName(), e);
        }
    }

    /** Puts a view at the slot of the old one (or at index), keeping the order bar, month, week, year. */
    private void replace(View old, View view, int index) {
        if (old != null) {
            index = indexOfChild(old);
            removeView(old);
        }
        if (view != null) {
            addView(view, Math.min(index, getChildCount()),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setWeekBar(Class<?> cls) {
        WeekBar bar = cls == null ? null : this.<WeekBar>newView(cls);
        replace(mWeekBar, bar, 0);
        mWeekBar = bar;
        if (bar != null) {
            bar.onWeekStartChange(mDelegate.weekStart);
            bar.onDateSelected(mDelegate.selected, mDelegate.weekStart, false);
        }
    }

    public void setMonthView(Class<?> cls) {
        MonthView view = cls == null ? null : this.<MonthView>newView(cls);
        replace(mMonthView, view, mWeekBar == null ? 0 : 1);
        mMonthView = view;
        if (view != null) {
            view.setup(mDelegate);
            view.setVisibility(mExpand ? VISIBLE : GONE);
        }
        refresh();
    }

    public void setWeekView(Class<?> cls) {
        WeekView view = cls == null ? null : this.<WeekView>newView(cls);
        int index = (mWeekBar == null ? 0 : 1) + (mMonthView == null ? 0 : 1);
        replace(mWeekView, view, index);
        mWeekView = view;
        if (view != null) {
            view.setup(mDelegate);
            view.setVisibility(mExpand ? GONE : VISIBLE);
        }
        refresh();
    }

    public void setYearView(Class<?> cls) {
        mYearViewClass = cls;
        if (isYearSelectLayoutVisible()) {
            showYearSelectLayout(mYearShown);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mDelegate.selected, false);
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Scheme texts and colours by day key (Calendar.toString(), yyyyMMdd). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mDelegate.schemes = schemes == null ? null : new HashMap<>(schemes);
        refresh();
    }

    public void clearSchemeDate() {
        mDelegate.schemes = null;
        refresh();
    }

    public void setCalendarItemHeight(int height) {
        mDelegate.itemHeight = height;
        refresh();
    }

    public void setWeekStarWithSun() {
        setWeekStart(CalendarUtil.WEEK_START_WITH_SUN);
    }

    public void setWeekStarWithMon() {
        setWeekStart(CalendarUtil.WEEK_START_WITH_MON);
    }

    public void setWeekStarWithSat() {
        setWeekStart(CalendarUtil.WEEK_START_WITH_SAT);
    }

    private void setWeekStart(int weekStart) {
        mDelegate.weekStart = weekStart;
        if (mWeekBar != null) {
            mWeekBar.onWeekStartChange(weekStart);
            mWeekBar.onDateSelected(mDelegate.selected, weekStart, false);
        }
        refresh();
    }

    public int getCurYear() {
        return mDelegate.today.getYear();
    }

    public int getCurMonth() {
        return mDelegate.today.getMonth();
    }

    public int getCurDay() {
        return mDelegate.today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return mDelegate.selected;
    }

    public void scrollToCurrent() {
        select(CalendarUtil.today(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(CalendarUtil.create(year, month, day, mDelegate.today), false);
    }

    /** Next month, or next week when shrunk. */
    public void scrollToNext() {
        onSwipe(1);
    }

    /** Previous month, or previous week when shrunk. */
    public void scrollToPre() {
        onSwipe(-1);
    }

    public void expand() {
        mExpand = true;
        showMode();
    }

    public void shrink() {
        mExpand = false;
        showMode();
    }

    public boolean isExpand() {
        return mExpand;
    }

    private void showMode() {
        if (mMonthView != null) {
            mMonthView.setVisibility(mExpand && !isYearSelectLayoutVisible() ? VISIBLE : GONE);
        }
        if (mWeekView != null) {
            mWeekView.setVisibility(!mExpand && !isYearSelectLayoutVisible() ? VISIBLE : GONE);
        }
        if (mWeekBar != null) {
            mWeekBar.setVisibility(isYearSelectLayoutVisible() ? GONE : VISIBLE);
        }
    }

    /** Replaces the month/week views with the twelve months of the year, three per row. */
    public void showYearSelectLayout(int year) {
        if (mYearViewClass == null) {
            return;
        }
        mYearShown = year;
        mYearGrid.removeAllViews();
        LinearLayout row = null;
        for (int month = 1; month <= 12; month++) {
            if ((month - 1) % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                mYearGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            YearView view = newView(mYearViewClass);
            view.setup(mDelegate);
            view.init(year, month);
            row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        mYearScroll.setVisibility(VISIBLE);
        showMode();
    }

    public void closeYearSelectLayout() {
        mYearScroll.setVisibility(GONE);
        showMode();
    }

    public boolean isYearSelectLayoutVisible() {
        return mYearScroll.getVisibility() == VISIBLE;
    }

    @Override
    public void onDayClick(Calendar calendar) {
        select(calendar, true);
    }

    @Override
    public void onSwipe(int direction) {
        Calendar selected = mDelegate.selected;
        Calendar next;
        if (mExpand) {
            int year = mDelegate.showYear;
            int month = mDelegate.showMonth + direction;
            if (month > 12) {
                month = 1;
                year++;
            } else if (month < 1) {
                month = 12;
                year--;
            }
            // Paging into today's month selects today, any other month its first day.
            if (year == mDelegate.today.getYear() && month == mDelegate.today.getMonth()) {
                next = CalendarUtil.create(year, month, mDelegate.today.getDay(), mDelegate.today);
            } else {
                next = CalendarUtil.create(year, month, 1, mDelegate.today);
            }
        } else {
            next = CalendarUtil.create(selected.getYear(), selected.getMonth(), selected.getDay() + 7 * direction,
                    mDelegate.today);
        }
        select(next, false);
    }

    @Override
    public void onMonthPicked(int year, int month) {
        closeYearSelectLayout();
        if (year == mDelegate.today.getYear() && month == mDelegate.today.getMonth()) {
            scrollToCurrent();
        } else {
            select(CalendarUtil.create(year, month, 1, mDelegate.today), true);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        CalendarUtil.applyScheme(calendar, mDelegate.schemes);
        boolean monthChanged = calendar.getYear() != mDelegate.showYear || calendar.getMonth() != mDelegate.showMonth;
        mDelegate.selected = calendar;
        mDelegate.showYear = calendar.getYear();
        mDelegate.showMonth = calendar.getMonth();
        refresh();
        if (mWeekBar != null) {
            mWeekBar.onDateSelected(calendar, mDelegate.weekStart, isClick);
        }
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(calendar.getYear(), calendar.getMonth());
        }
        if (mSelectListener != null) {
            mSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void refresh() {
        if (mDelegate == null) {
            return;
        }
        if (mMonthView != null) {
            mMonthView.setItems(CalendarUtil.initCalendarForMonthView(mDelegate.showYear, mDelegate.showMonth,
                    mDelegate.today, mDelegate.weekStart, mDelegate.schemes));
        }
        if (mWeekView != null) {
            mWeekView.setItems(CalendarUtil.initCalendarForWeekView(mDelegate.selected, mDelegate.today,
                    mDelegate.weekStart, mDelegate.schemes));
        }
        for (int rowIndex = 0; rowIndex < mYearGrid.getChildCount(); rowIndex++) {
            LinearLayout row = (LinearLayout) mYearGrid.getChildAt(rowIndex);
            for (int index = 0; index < row.getChildCount(); index++) {
                YearView view = (YearView) row.getChildAt(index);
                view.init(view.getYear(), view.getMonth());
            }
        }
    }
}
