// Stand-in for com.haibin.calendarview.YearView (CalendarView library, not served by any registry).
// One month block of the year overview: month title, week-day header, then the month's days in up
// to six rows, drawn through the hooks onDrawMonth, onDrawWeek, onDrawSelected, onDrawScheme and
// onDrawText.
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

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mMonthTextPaint = new Paint();
    protected Paint mWeekTextPaint = new Paint();

    protected int mItemHeight;
    protected int mItemWidth;
    protected int mTextBaseLine;
    protected int mMonthTextBaseLine;
    protected int mWeekTextBaseLine;

    private final int monthHeight;
    private final int weekHeight;
    private final int dayHeight;

    public YearView(Context context) {
        super(context);
        mDelegate = new CalendarViewDelegate(context);
        monthHeight = CalendarViewDelegate.dp(context, 30);
        weekHeight = CalendarViewDelegate.dp(context, 16);
        dayHeight = CalendarViewDelegate.dp(context, 20);
        // Colours and text sizes are fixed here, and so are the block heights used in onMeasure.
        // The real library takes them from the year_view_* attributes of CalendarView.
        initPaint(mCurMonthTextPaint, 0xFF333333, CalendarViewDelegate.sp(context, 10));
        initPaint(mSchemeTextPaint, 0xFF333333, CalendarViewDelegate.sp(context, 10));
        initPaint(mSelectTextPaint, 0xFFFFFFFF, CalendarViewDelegate.sp(context, 10));
        initPaint(mCurDayTextPaint, 0xFFEC5B5B, CalendarViewDelegate.sp(context, 10));
        initPaint(mMonthTextPaint, 0xFF111111, CalendarViewDelegate.sp(context, 14));
        mMonthTextPaint.setFakeBoldText(true);
        mMonthTextPaint.setTextAlign(Paint.Align.LEFT);
        initPaint(mWeekTextPaint, 0xFF979797, CalendarViewDelegate.sp(context, 8));
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFFEC5B5B);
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
        mItemWidth = width / 7;
        mItemHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - monthHeight - weekHeight) / MonthView.ROWS;
        mTextBaseLine = baseline(mCurMonthTextPaint, mItemHeight);
        mMonthTextBaseLine = baseline(mMonthTextPaint, monthHeight);
        mWeekTextBaseLine = baseline(mWeekTextPaint, weekHeight);

        onDrawMonth(canvas, mYear, mMonth, getPaddingLeft(), getPaddingTop(), width, monthHeight);
        for (int column = 0; column < 7; column++) {
            onDrawWeek(canvas, WeekBar.columnToWeek(column, mDelegate.weekStart), getPaddingLeft() + column * mItemWidth,
                    getPaddingTop() + monthHeight, mItemWidth, weekHeight);
        }
        int top = getPaddingTop() + monthHeight + weekHeight;
        for (int index = 0; index < mItems.size(); index++) {
            Calendar calendar = mItems.get(index);
            if (!calendar.isCurrentMonth()) {
                continue;
            }
            int x = getPaddingLeft() + (index % 7) * mItemWidth;
            int y = top + (index / 7) * mItemHeight;
            boolean isSelected = calendar.equals(mDelegate.selected);
            boolean hasScheme = calendar.hasScheme();
            if (hasScheme) {
                boolean drawScheme = false;
                if (isSelected) {
                    drawScheme = onDrawSelected(canvas, calendar, x, y, true);
                }
                if (drawScheme || !isSelected) {
                    onDrawScheme(canvas, calendar, x, y);
                }
            } else if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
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

    /** The month title block at (x, y) of size w x h. */
    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int w, int h);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** True lets the scheme be drawn over the selection too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** week is the day of week (0 = Sunday) of this column. */
    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int w, int h);
}
