// Stand-in for com.haibin.calendarview.BaseView (CalendarView library, not served by any registry).
// Shared part of MonthView and WeekView. Field and method names are the ones the app's subclasses use:
// paints b (month day text), c (other-month day text), d (month lunar text), f (other-month lunar text),
// g (scheme lunar text), i (selection fill), j (scheme day text), k (selected day text), l (today's text);
// sizes p (item height), q (item width), r (day text baseline); e(Calendar) is isSelected and h() is
// onPreviewHook, called before each draw pass.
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

    protected Paint b = new Paint();
    protected Paint c = new Paint();
    protected Paint d = new Paint();
    protected Paint f = new Paint();
    protected Paint g = new Paint();
    protected Paint i = new Paint();
    protected Paint j = new Paint();
    protected Paint k = new Paint();
    protected Paint l = new Paint();

    protected int p;
    protected int q;
    protected int r;

    private float downX;
    private float downY;
    private final int touchSlop;

    public BaseView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setup(new CalendarViewDelegate(context));
    }

    final void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        initPaint(b, delegate.curMonthTextColor, delegate.dayTextSize);
        initPaint(c, delegate.otherMonthTextColor, delegate.dayTextSize);
        initPaint(d, delegate.curMonthLunarTextColor, delegate.lunarTextSize);
        initPaint(f, delegate.otherMonthLunarTextColor, delegate.lunarTextSize);
        initPaint(g, delegate.schemeLunarTextColor, delegate.lunarTextSize);
        initPaint(j, delegate.schemeTextColor, delegate.dayTextSize);
        j.setFakeBoldText(true);
        initPaint(k, delegate.selectedTextColor, delegate.dayTextSize);
        k.setFakeBoldText(true);
        initPaint(l, delegate.currentDayTextColor, delegate.dayTextSize);
        i.setAntiAlias(true);
        i.setStyle(Paint.Style.FILL);
        i.setColor(delegate.selectedThemeColor);
        p = delegate.itemHeight;
        updateBaseline();
    }

    private static void initPaint(Paint paint, int color, float textSize) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
    }

    final void updateBaseline() {
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = (int) (p / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2);
    }

    /** Lays out the cell sizes for the current width, then lets the subclass adjust its paints. */
    final void prepareDraw(int columns) {
        p = mDelegate.itemHeight;
        q = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
        updateBaseline();
        h();
    }

    /** isSelected */
    protected boolean e(Calendar calendar) {
        return mDelegate != null && calendar != null && calendar.equals(mDelegate.selected);
    }

    /** onPreviewHook: called before the cells are drawn. */
    protected void h() {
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
