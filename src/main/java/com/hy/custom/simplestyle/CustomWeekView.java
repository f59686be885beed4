/*
 * Draws each day cell of a single-week row in the same style as the month view: today's and the
 * selected day's rounded rectangles, a 假/班/休 badge, the digit, and one label from
 * DayLabelHelper.getDayLabelsWithLunar. Cells have no y offset, so every vertical position is
 * measured from the row top at 0. The paints are shared by all cells and recoloured in every
 * onDrawText call, and onPreviewHook copies the lunar text size into selectedTextPaint.
 */
package com.hy.custom.simplestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.hy.custom.DayLabelHelper;
import com.elvedex.common.utils.CommonUtils;

import java.util.List;

import label.DayLabel;

public class CustomWeekView extends WeekView {

    private Paint badgeTextPaint = new Paint();
    private Paint selectedTextPaint = new Paint();
    private Paint holidayPaint = new Paint();
    /**
     * Its colour is taken from ThemeColors.colorTodayBackground once, in the constructor.
     */
    private Paint markFillPaint = new Paint();
    private Paint badgePaint = new Paint();
    private int badgeInset;
    /**
     * 7dp here, one less than the month view's badge.
     */
    private float badgeRadius;
    private float badgeTextBaseline;

    private float smallSpacing;

    private int circleSize;


    public CustomWeekView(Context context) {
        super(context);
        badgeTextPaint.setTextSize(dpToPx(context, 8));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setAntiAlias(true);
        badgeTextPaint.setFakeBoldText(true);

        selectedTextPaint.setColor(ThemeColors.colorSelectedText);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);

        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setFakeBoldText(true);
        badgePaint.setColor(Color.WHITE);

        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setColor(Color.RED);

        markFillPaint.setAntiAlias(true);
        markFillPaint.setStyle(Paint.Style.FILL);
        markFillPaint.setColor(ThemeColors.colorTodayBackground);

        badgeRadius = dpToPx(getContext(), 7);
        badgeInset = dpToPx(getContext(), 3);
        smallSpacing = dpToPx(context, 2);

        Paint.FontMetrics badgeMetrics = badgePaint.getFontMetrics();
        // Places the glyph baseline (bottom - top) / 2 - descent + 1dp below the badge centre,
        // measured from the badge top.
        badgeTextBaseline = badgeRadius - badgeMetrics.descent + (badgeMetrics.bottom - badgeMetrics.top) / 2.0F + dpToPx(getContext(), 1);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        // Each setLayerType call replaces the layer paint given by the one before, so the layer
        // ends up with badgePaint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, badgePaint);

        Typeface face= Typeface.createFromAsset(getContext().getAssets(),"number.ttf");
        mCurMonthTextPaint.setTypeface(face);
        mSelectTextPaint.setTypeface(face);
        mCurDayTextPaint.setTypeface(face);
        mSchemeTextPaint.setTypeface(face);
        mOtherMonthTextPaint.setTypeface(face);
    }

    /**
     * Public here, unlike the month view's private copy. It rounds by adding 0.5 before
     * truncating, so 7dp at density 1.5 gives 10.5 + 0.5 = 11.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        selectedTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division happens first, as in the month view: 88 / 11 = 8, then 40.
        circleSize=(Math.min(mItemWidth, mItemHeight)/11)*5;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        // Only holidayPaint's colour changes; this hook draws nothing.
        if (isSelected(calendar)) {
            holidayPaint.setColor(Color.WHITE);
        } else {
            holidayPaint.setColor(Color.GRAY);
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // Same inset rectangle as the isCurrentDay() fill in onDrawText(), with the bottom inset doubled.
        float left = x + badgeInset;
        // top and bottom carry no y because the row starts at 0; with mItemHeight 100 and
        // badgeInset 8, the rectangle spans 8 to 84.
        float top = badgeInset;
        float right = x + mItemWidth - badgeInset;
        float bottom = mItemHeight - 2 * badgeInset;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, 20.0f, 20.0f, this.mSelectedPaint);
        return true;


    }



    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean selected) {
        // mItemWidth / 2 truncates, so a width of 75 gives x + 37.
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The digit baseline is mTextBaseLine below a point mItemHeight/6 above the row top.
        int digitTop=-mItemHeight / 6;

        // With mItemHeight 120, digitTop is -20, so the digit baseline is mTextBaseLine - 20,
        // while the label below uses mTextBaseLine + 12, 32 pixels lower.
        float textY = this.mTextBaseLine+digitTop;
        // Drawn first in this method, so the badge, digit and label are painted over it.
        if (calendar.isCurrentDay()) {
            float left = x + badgeInset;
            float top = badgeInset;
            float right = x + mItemWidth - badgeInset;
            float bottom = mItemHeight - 2 * badgeInset;
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF, 20.0f, 20.0f, markFillPaint);
        }

        if (hasScheme) {
            String scheme = calendar.getScheme();
            // getScheme() must be non-null when hasScheme is true. 班 wins over the other two.
            if (scheme.contains("假") || scheme.contains("班") || scheme.contains("休")) {
                if (scheme.contains("班")) {
                    badgePaint.setColor(ThemeColors.colorWorkLabel);
                } else {
                    badgePaint.setColor(ThemeColors.colorRestLabel);
                }

                // Unlike the month view, both kinds share one fixed colour when isCurrentMonth() is false.
                if (!calendar.isCurrentMonth()) {
                    badgePaint.setColor(-3158065);
                }

                float centerX = x + mItemWidth - badgeInset - badgeRadius / 2;
                // The circle's top edge lies on the badgeInset line, and its centre sits half a
                // radius in from the right inset line.
                float centerY = badgeInset + badgeRadius;

                canvas.drawCircle(centerX, centerY, badgeRadius, badgePaint);
                badgeTextPaint.setColor(calendar.getSchemeColor());
                // Shows the scheme's first character, not necessarily the one that matched: a
                // scheme of 调休 gets the rest colour but shows 调.
                String holiday = scheme.substring(0, 1);


                // badgeTextPaint keeps left alignment, so the glyph starts half a radius left of
                // the circle centre.
                float badgeTextX = x + mItemWidth - badgeInset - badgeRadius;
                float badgeTextY = badgeInset + badgeTextBaseline;

                canvas.drawText(holiday, badgeTextX,
                        badgeTextY, badgeTextPaint);

            }
        }

        // Each branch sets every paint so the previous cell's colours do not carry over. Here mOtherMonthTextPaint's
        // colour does not depend on isWeekend() when isCurrentMonth() is false.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            mCurMonthTextPaint.setColor(ThemeColors.colorWorkDayText);
            mCurMonthLunarTextPaint.setColor(-13421773);
            mSchemeTextPaint.setColor(-5296851);
            mSchemeLunarTextPaint.setColor(-13421773);
            this.mOtherMonthLunarTextPaint.setColor(-12018177);
            mOtherMonthTextPaint.setColor(-12018177);
        } else {
            mCurMonthTextPaint.setColor(-13421773);
            mCurMonthLunarTextPaint.setColor(-13421773);
            mSchemeTextPaint.setColor(-13421773);
            mSchemeLunarTextPaint.setColor(ThemeColors.colorTextLight);
            mOtherMonthTextPaint.setColor(ThemeColors.colorTextMuted);
            this.mOtherMonthLunarTextPaint.setColor(ThemeColors.colorTextMuted);
        }

        // This overrides the mSchemeLunarTextPaint colour chosen above.
        if (calendar.isCurrentMonth()) {
            selectedTextPaint.setColor(ThemeColors.colorSelectedText);
            mSchemeLunarTextPaint.setColor(-13421773);
        } else {
            selectedTextPaint.setColor(ThemeColors.colorUnselectedText);
            mSchemeLunarTextPaint.setColor(ThemeColors.colorTextLight);
        }

        // 绘制日期数字
        canvas.drawText(String.valueOf(calendar.getDay()),
                cx,
                textY,
                calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);

        // Whichever paint is picked, its colour is replaced by the label colour below when a label
        // exists, so the choice settles text size and style.
        Paint labelPaint;
        if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
            labelPaint = selectedTextPaint;
        } else if (calendar.isCurrentMonth()) {
            labelPaint = mCurMonthLunarTextPaint;
        } else {
            labelPaint = this.mOtherMonthLunarTextPaint;
        }
        // Only the first label is drawn, at full colour whatever isCurrentMonth() returns. No text alignment is
        // set on the chosen paint here.
        List<DayLabel> list=DayLabelHelper.getDayLabelsWithLunar(calendar);
        if(CommonUtils.isNotEmpty(list)){
            DayLabel label=list.get(0);
            labelPaint.setColor(label.getColor());
            // Later labels in the list, such as a festival on a lunar first day, are not drawn in
            // this view.
            canvas.drawText(label.getText(), cx, mTextBaseLine
                            + mItemHeight / 10,
                    labelPaint);
        }
    }

}
