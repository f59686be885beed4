/*
 * Draws the cells of a year view: each month's title, with a 闰年 suffix after a leap February; a
 * circle behind the selected day; the day digits, with a paint chosen from the selection, scheme
 * and current-day flags; and the weekday headers. Sizes are converted from dp once in the
 * constructor, while month and weekday names are read from string arrays on every draw.
 * onDrawScheme draws nothing, so scheme days differ only by their digit paint.
 */
package com.hy.custom.simplestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.R;
import com.haibin.calendarview.YearView;

public class CustomMonthTitleView extends YearView {

    private Paint leapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textInset;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.75, 3dp gives
     * 8.25, then 8.75, then 8.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public CustomMonthTitleView(Context context) {
        super(context);
        this.textInset = dpToPx(context, 3);
        this.leapPaint.setTextSize(dpToPx(context, 12));
        this.leapPaint.setColor(-3026479);
        this.leapPaint.setAntiAlias(true);
        leapPaint.setFakeBoldText(true);
    }

    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * A year divisible by 4 is leap unless it is divisible by 100 and not by 400, so a year
     * divisible by 100 alone is not leap.
     */
    private static boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 绘制月份标题，二月且为闰年时追加闰年文本
     */
    @Override
    protected void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int w, int h) {
        String[] monthList = getContext().getResources().getStringArray(R.array.month_string_array);
        // month is 1-based, so month 1 reads index 0 of the array.
        String monthStr = monthList[month - 1];
        canvas.drawText(
                monthStr,
                x + mItemWidth / 2 - (float)this.textInset,
                y + this.mMonthTextBaseLine,
                this.mMonthTextPaint);
        if (month == 2 && isLeapYear(year)) {
            float width = measureTextWidth(this.mMonthTextPaint, monthStr);
            // The suffix starts after the measured title width plus a 6dp gap, on the same
            // baseline, so it must use the same x origin as the title drawn above.
            float left = x + (float)(mItemWidth / 2) - (float)this.textInset + width + dpToPx(getContext(), 6);
            canvas.drawText("闰年", left, y + this.mMonthTextBaseLine, this.leapPaint);
        }

    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar dayInfo,
                                           int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Integer division happens before the multiply: a smaller side of 50 gives 50 / 8 = 6, so
        // the radius is 30.
        int radius = Math.min(mItemWidth, mItemHeight) / 8 * 5;
        canvas.drawCircle(cx, cy, radius, this.mSelectedPaint);
        return true;
    }

    /**
     * 绘制日期数字
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y,
                                 boolean hasScheme, boolean isSelected) {
        float baseline = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // The paint depends on both flags. When isSelected is false, isCurrentDay() picks mCurDayTextPaint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseline,
                    hasScheme ? mSchemeTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseline,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baseline,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);

        }
    }

    @Override
    protected void onDrawWeek(Canvas canvas, int index, int x, int y, int w, int h) {
        String[] weekList = getContext().getResources().getStringArray(R.array.year_view_week_string_array);
        int cx = x + w / 2;
        // index must be a valid position in the weekday array.
        canvas.drawText(weekList[index], cx, y + mWeekTextBaseLine, mWeekTextPaint);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar day, int x, int y) {
    }
}
