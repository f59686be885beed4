// Stand-in for com.haibin.calendarview.YearView (CalendarView library, not served by any registry).
// One month block of the year overview: month title, week-day header, then the month's days in up
// to six rows. Field and method names are the ones the app's subclass uses: paints b (day text),
// i (selection fill), j (scheme day text), k (selected day text), l (today's text), n (month title),
// o (week header); sizes q (item height), r (item width), s (day baseline), t (month title baseline),
// u (week header baseline); hooks g() onDrawMonth, m() onDrawWeek, j() onDrawSelected,
// i() onDrawScheme, k() onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public abstract class YearView extends View {

    CalendarViewDelegate mDelegate;
    private List<Calendar> mItems;
    private int mYear;
    private int mMonth;

    protected Paint b = new Paint();
    protected Paint i = new Paint();
    protected Paint j = new Paint();
    protected Paint k = new Paint();
    protected Paint l = new Paint();
    protected Paint n = new Paint();
    protected Paint o = new Paint();

    protected int q;
    protected int r;
    protected int s;
    protected int t;
    protected int u;

    private final int monthHeight;
    private final int weekHeight;
    private final int dayHeight;

    public YearView(Context context) {
        super(context);
        mDelegate = new CalendarViewDelegate(context);
        monthHeight = CalendarViewDelegate.dp(context, 30);
        weekHeight = CalendarViewDelegate.dp(context, 16);
        dayHeight = CalendarViewDelegate.dp(context, 20);
        initPaint(b, 0xFF333333, CalendarViewDelegate.sp(context, 10));
        initPaint(j, 0xFF333333, CalendarViewDelegate.sp(context, 10));
        initPaint(k, 0xFFFFFFFF, CalendarViewDelegate.sp(context, 10));
        initPaint(l, 0xFFEC5B5B, CalendarViewDelegate.sp(context, 10));
        initPaint(n, 0xFF111111, CalendarViewDelegate.sp(context, 14));
        n.setFakeBoldText(true);
        n.setTextAlign(Paint.Align.LEFT);
        initPaint(o, 0xFF979797, CalendarViewDelegate.sp(context, 8));
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0xFFEC5B5B);
    }

    private static void initPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    final void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
    }

    /** Shows the given month (1..12). */
    final void init(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.initCalendarForMonthView(year, month, mDelegate.today, mDelegate.weekStart,
                mDelegate.schemes);
        invalidate();
    }

    int getYear() {
        return mYear;
    }

    int getMonth() {
        return mMonth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = monthHeight + weekHeight + MonthView.ROWS * dayHeight + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private static int baseline(Paint paint, int height) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) (height / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        r = width / 7;
        q = (getHeight() - getPaddingTop() - getPaddingBottom() - monthHeight - weekHeight) / MonthView.ROWS;
        s = baseline(b, q);
        t = baseline(n, monthHeight);
        u = baseline(o, weekHeight);

        g(canvas, mYear, mMonth, getPaddingLeft(), getPaddingTop(), width, monthHeight);
        for (int column = 0; column < 7; column++) {
            m(canvas, WeekBar.columnToWeek(column, mDelegate.weekStart), getPaddingLeft() + column * r,
                    getPaddingTop() + monthHeight, r, weekHeight);
        }
        int top = getPaddingTop() + monthHeight + weekHeight;
        for (int index = 0; index < mItems.size(); index++) {
            Calendar calendar = mItems.get(index);
            if (!calendar.A()) {
                continue;
            }
            int x = getPaddingLeft() + (index % 7) * r;
            int y = top + (index / 7) * q;
            boolean isSelected = calendar.equals(mDelegate.selected);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawScheme = false;
                if (isSelected) {
                    drawScheme = j(canvas, calendar, x, y, true);
                }
                if (drawScheme || !isSelected) {
                    i(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                j(canvas, calendar, x, y, false);
            }
            k(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            if (mDelegate.host != null) {
                mDelegate.host.onMonthPicked(mYear, mMonth);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** onDrawMonth: the month title block at (x, y) of size w x h. */
    protected abstract void g(Canvas canvas, int year, int month, int x, int y, int w, int h);

    /** onDrawScheme */
    protected abstract void i(Canvas canvas, Calendar calendar, int x, int y);

    /** onDrawSelected: true lets the scheme be drawn over the selection too. */
    protected abstract boolean j(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** onDrawText */
    protected abstract void k(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** onDrawWeek: week is the day of week (0 = Sunday) of this column. */
    protected abstract void m(Canvas canvas, int week, int x, int y, int w, int h);
}
