// Stand-in for com.haibin.calendarview.MonthView (CalendarView library, not served by any registry).
// Draws one month as six rows of seven cells. For each cell it calls the subclass hooks
// onDrawSelected, onDrawScheme and onDrawText.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

import java.util.List;

public abstract class MonthView extends BaseView {

    /**
     * The month grid is always six rows high. In the real library, month_view_show_mode can also
     * fit the grid to the month's own rows.
     */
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
            int x = (index % 7) * mItemWidth + getPaddingLeft();
            int y = (index / 7) * mItemHeight + getPaddingTop();
            draw(canvas, calendar, x, y);
        }
    }

    private void draw(Canvas canvas, Calendar calendar, int x, int y) {
        boolean isSelected = isSelected(calendar);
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

    @Override
    int indexAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return -1;
        }
        int column = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) ((y - getPaddingTop()) / mItemHeight);
        if (column < 0 || column > 6 || row < 0 || row >= ROWS) {
            return -1;
        }
        return row * 7 + column;
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** True lets the scheme be drawn over the selection too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
