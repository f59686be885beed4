// Stand-in for com.haibin.calendarview.MonthView (CalendarView library, not served by any registry).
// Draws one month as six rows of seven cells. For each cell it calls the subclass hooks under the
// names the app overrides them by: v() onDrawSelected, u() onDrawScheme, w() onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {

    static final int ROWS = 6;

    public MonthView(Context context) {
        super(context);
    }

    final void setItems(List<Calendar> items) {
        mItems = items;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = ROWS * mDelegate.itemHeight + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems == null || mItems.isEmpty()) {
            return;
        }
        prepareDraw(7);
        for (int index = 0; index < mItems.size(); index++) {
            Calendar calendar = mItems.get(index);
            int x = (index % 7) * q + getPaddingLeft();
            int y = (index / 7) * p + getPaddingTop();
            draw(canvas, calendar, x, y);
        }
    }

    private void draw(Canvas canvas, Calendar calendar, int x, int y) {
        boolean isSelected = e(calendar);
        boolean hasScheme = calendar.hasScheme();
        if (hasScheme) {
            boolean drawScheme = false;
            if (isSelected) {
                drawScheme = v(canvas, calendar, x, y, true);
            }
            if (drawScheme || !isSelected) {
                u(canvas, calendar, x, y);
            }
        } else if (isSelected) {
            v(canvas, calendar, x, y, false);
        }
        w(canvas, calendar, x, y, hasScheme, isSelected);
    }

    @Override
    int indexAt(float x, float y) {
        if (q <= 0 || p <= 0) {
            return -1;
        }
        int column = (int) ((x - getPaddingLeft()) / q);
        int row = (int) ((y - getPaddingTop()) / p);
        if (column < 0 || column > 6 || row < 0 || row >= ROWS) {
            return -1;
        }
        return row * 7 + column;
    }

    /** onDrawScheme */
    protected abstract void u(Canvas canvas, Calendar calendar, int x, int y);

    /** onDrawSelected: true lets the scheme be drawn over the selection too. */
    protected abstract boolean v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** onDrawText */
    protected abstract void w(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
