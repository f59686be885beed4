// Stand-in for com.haibin.calendarview.BaseView (CalendarView library, not served by any registry).
// Shared part of MonthView and WeekView: the paints, the cell sizes and the day text baseline the
// subclasses draw with; onPreviewHook() is called before each draw pass.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public abstract class BaseView extends View {

    CalendarViewDelegate mDelegate;
    List<Calendar> mItems;

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();

    protected int mItemHeight;
    protected int mItemWidth;
    protected int mTextBaseLine;

    private float downX;
    private float downY;
    private final int touchSlop;

    public BaseView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This stub builds its own CalendarViewDelegate so each view has one from the start; in
        // the library the CalendarView hands its shared delegate in through setup.
        setup(new CalendarViewDelegate(context));
    }

    final void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        initPaint(mCurMonthTextPaint, delegate.curMonthTextColor, delegate.dayTextSize);
        initPaint(mOtherMonthTextPaint, delegate.otherMonthTextColor, delegate.dayTextSize);
        initPaint(mCurMonthLunarTextPaint, delegate.curMonthLunarTextColor, delegate.lunarTextSize);
        initPaint(mOtherMonthLunarTextPaint, delegate.otherMonthLunarTextColor, delegate.lunarTextSize);
        initPaint(mSchemeLunarTextPaint, delegate.schemeLunarTextColor, delegate.lunarTextSize);
        initPaint(mSchemeTextPaint, delegate.schemeTextColor, delegate.dayTextSize);
        mSchemeTextPaint.setFakeBoldText(true);
        initPaint(mSelectTextPaint, delegate.selectedTextColor, delegate.dayTextSize);
        mSelectTextPaint.setFakeBoldText(true);
        initPaint(mCurDayTextPaint, delegate.currentDayTextColor, delegate.dayTextSize);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mItemHeight = delegate.itemHeight;
        updateBaseline();
    }

    private static void initPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    final void updateBaseline() {
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2);
    }

    /** Lays out the cell sizes for the current width, then lets the subclass adjust its paints. */
    final void prepareDraw(int columns) {
        mItemHeight = mDelegate.itemHeight;
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        updateBaseline();
        onPreviewHook();
    }

    protected boolean isSelected(Calendar calendar) {
        return mDelegate != null && calendar != null && calendar.equals(mDelegate.selected);
    }

    /** Called before the cells are drawn. */
    protected void onPreviewHook() {
    }

    /** Index of the cell under (x, y), or -1. */
    abstract int indexAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // This stub reads a mostly horizontal drag of more than three touch slops as a
                // page swipe and reports it to the host; in the library, paging is left to the
                // pager holding the month and week views, and BaseView handles only clicks and
                // long presses.
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    if (mDelegate.host != null) {
                        mDelegate.host.onSwipe(dx < 0 ? 1 : -1);
                    }
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    performClick();
                    int index = indexAt(event.getX(), event.getY());
                    if (mItems != null && index >= 0 && index < mItems.size() && mDelegate.host != null) {
                        mDelegate.host.onDayClick(mItems.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
