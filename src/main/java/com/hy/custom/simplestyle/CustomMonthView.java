/*
 * Draws each day cell of the month grid: a tinted rounded rectangle for today and for the selected
 * day, a round 假/班/休 badge, the day digit, and up to two labels from
 * DayLabelHelper.getDayLabelsWithLunar below it. The paints are shared by all cells, so onDrawText
 * sets every colour it relies on for each cell before drawing. The base class's digit paints get a
 * typeface once, in the constructor. onPreviewHook copies the lunar text size into
 * selectedTextPaint and computes circleSize. The first label is drawn as plain text, and the
 * second as white text in a rounded box filled with its colour.
 */
package com.hy.custom.simplestyle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.hy.custom.ColorUtils;
import com.hy.custom.DayLabelHelper;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.utils.CommonUtils;

import java.util.List;

import label.DayLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomMonthView extends MonthView {
    /**
     * Draws the single badge glyph as white, fake-bold 8dp text; its colour is replaced in each
     * cell by getSchemeColor().
     */
    private Paint badgeTextPaint = new Paint();
    private Paint selectedTextPaint = new Paint();
    private Paint holidayPaint = new Paint();
    /**
     * Fills today's rounded rectangle. Its colour is read from ThemeColors only in the
     * constructor, so later changes to colorTodayBackground reach only new views.
     */
    private Paint markFillPaint = new Paint();
    private Paint badgePaint = new Paint();

    /**
     * Badge circle radius in pixels: 8dp here, against 7dp in the week view.
     */
    private float badgeRadius;
    /**
     * Gap between the cell edges and the today and selection rectangles; it also offsets the badge
     * from the top and right.
     */
    private int badgeInset;

    private float smallSpacing;

    /**
     * Distance from the badge's top edge down to the glyph baseline, set once from badgePaint's
     * font metrics.
     */
    private float badgeTextBaseline;

    private int circleSize;

    static Logger logger= LoggerFactory.getLogger("CustomMonthView");

    public CustomMonthView(Context context) {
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

        markFillPaint.setAntiAlias(true);
        markFillPaint.setStyle(Paint.Style.FILL);
        markFillPaint.setColor(ThemeColors.colorTodayBackground);

        holidayPaint.setAntiAlias(true);
        holidayPaint.setStyle(Paint.Style.FILL);
        holidayPaint.setTextAlign(Paint.Align.CENTER);
        holidayPaint.setColor(Color.RED);

        badgeRadius = dpToPx(getContext(), 8);
        badgeInset = dpToPx(getContext(), 3);
        smallSpacing = dpToPx(context, 2);

        Paint.FontMetrics badgeMetrics = badgePaint.getFontMetrics();
        // Puts the baseline (bottom - top) / 2 - descent + 1dp below the circle centre, which
        // itself lies badgeRadius below the badge top.
        badgeTextBaseline = badgeRadius - badgeMetrics.descent + (badgeMetrics.bottom - badgeMetrics.top) / 2.0F + dpToPx(getContext(), 1);

        // Renders this view in a software layer, with mSelectedPaint as the layer paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);

        // One typeface from the app assets serves all five digit paints; the lunar and label
        // paints keep their own.
        Typeface face= Typeface.createFromAsset(getContext().getAssets(),"number.ttf");

        mCurMonthTextPaint.setTypeface(face);

        mSelectTextPaint.setTypeface(face);
        mCurDayTextPaint.setTypeface(face);
        mSchemeTextPaint.setTypeface(face);
        mOtherMonthTextPaint.setTypeface(face);
    }

    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onPreviewHook() {
        // Keeps the label text size in step with mCurMonthLunarTextPaint, which may change after construction.
        selectedTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());

        // Integer division happens first: a smaller side of 66 gives 66 / 11 = 6, so circleSize is
        // 30.
        circleSize=(Math.min(mItemWidth, mItemHeight)/11)*5;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 根据日期设置假日画笔颜色
     */
    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Sets holidayPaint to white for the selected day and to gray otherwise; nothing is drawn
        // here.
        if (isSelected(calendar)) {
            holidayPaint.setColor(Color.WHITE);
        } else {
            holidayPaint.setColor(Color.GRAY);
        }
    }

    /**
     * 按日期绘制选中的背景图
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // The bottom inset is doubled, leaving more room below than above. The isCurrentDay() fill in onDrawText()
        // uses the same rectangle, so both shapes line up.
        float left = x + this.badgeInset;
        float top = y + this.badgeInset;
        float right = x + mItemWidth - this.badgeInset;
        float bottom = y + mItemHeight - 2 * this.badgeInset;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, 20.0f, 20.0f, this.mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar,
                                  int x, int y, boolean hasScheme, boolean selected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        int digitTop=y - mItemHeight / 6;

        // The digit baseline is mTextBaseLine below a point mItemHeight/6 above the cell's y.
        float textY = digitTop + this.mTextBaseLine;

        // Drawn first in this method, so the badge, digit and labels are painted over it.
        if (calendar.isCurrentDay()) {
            float left = x + this.badgeInset;
            float top = y + this.badgeInset;
            float right = x + mItemWidth - this.badgeInset;
            float bottom = y + mItemHeight - 2 * this.badgeInset;
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawRoundRect(rectF, 20.0f, 20.0f, this.markFillPaint);
        }

        // getScheme() must be non-null whenever hasScheme is true. Only texts containing 假, 班 or 休 get a
        // badge, and 班 wins when several match.
        if (hasScheme) {
            String scheme = calendar.getScheme();
            if (scheme.contains("假") || scheme.contains("班") || scheme.contains("休")) {
                if (scheme.contains("班")) {
                    badgePaint.setColor(ThemeColors.colorWorkLabel);
                } else {
                    badgePaint.setColor(ThemeColors.colorRestLabel);
                }

                // When isCurrentMonth() is false, the colour is replaced by the 0x61-alpha variant of the same
                // hue.
                if (!calendar.isCurrentMonth()) {
                    if (scheme.contains("班")) {
                        badgePaint.setColor(ThemeColors.colorWorkLabelSelected);
                    } else {
                        badgePaint.setColor(ThemeColors.colorRestLabelSelected);
                    }
                }

                // centerY puts the circle's top edge on the badgeInset line, and centerX sits half
                // a radius in from the right inset line.
                float centerX = x + mItemWidth - badgeInset - badgeRadius / 2;
                float centerY = y + badgeInset + badgeRadius;

                canvas.drawCircle(centerX, centerY,
                        badgeRadius, badgePaint);
                badgeTextPaint.setColor(calendar.getSchemeColor());
                // Shows the first character of the scheme, which need not be the one that matched:
                // a scheme of 调休 gets the rest colour but shows 调.
                String holiday = scheme.substring(0, 1);

                // badgeTextPaint keeps the default left alignment, so the glyph starts half a radius
                // left of the circle centre.
                float badgeTextX = x + mItemWidth - badgeInset - badgeRadius;
                float badgeTextY = y + badgeInset + badgeTextBaseline;


                canvas.drawText(holiday, badgeTextX,
                        badgeTextY, badgeTextPaint);

            }
        }

        // Both branches give a colour to every digit and lunar paint, because the paints are
        // shared and would otherwise keep the colours of the previously drawn cell.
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

            // Only the month view lets isWeekend() choose mOtherMonthTextPaint's colour when isCurrentMonth() is false.
            if(calendar.isWeekend()) {
                mOtherMonthTextPaint.setColor(ThemeColors.colorRestDayBackground);
            }else{
                mOtherMonthTextPaint.setColor(ThemeColors.colorTextMuted);
            }
            this.mOtherMonthLunarTextPaint.setColor(ThemeColors.colorTextMuted);
        }

        // This overrides the mSchemeLunarTextPaint colour chosen just above.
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

        // 绘制日期下标记

        Paint labelPaint;
        // The paint chosen here settles text size and style; its colour is replaced from the label
        // below whenever a label exists.
        if (!TextUtils.isEmpty(calendar.getSolarTerm())) {
            labelPaint = selectedTextPaint;
        } else if (calendar.isCurrentMonth()) {
            labelPaint = mCurMonthLunarTextPaint;
        } else {
            labelPaint = this.mOtherMonthLunarTextPaint;
        }
        // The alignment is set on a shared paint, so it stays centred for later cells.
        labelPaint.setTextAlign(Paint.Align.CENTER);

        List<DayLabel> list=DayLabelHelper.getDayLabelsWithLunar(calendar);
        if(CommonUtils.isNotEmpty(list)){
            // Only the first two labels are drawn; on a lunar first day the month name takes the
            // first slot.
            DayLabel label=list.get(0);
            if (calendar.isCurrentMonth()) {
                labelPaint.setColor(label.getColor());
            } else {
                // Outside the current month, both labels pass their colour through
                // ColorUtils.withAlpha with 0.36F.
                labelPaint.setColor(ColorUtils.withAlpha(0.36F,label.getColor()));
            }
            // With mItemHeight 120, this baseline is y + mTextBaseLine + 12, while the digit's is
            // y - 20 + mTextBaseLine, so the label sits 32 pixels lower.
            canvas.drawText(label.getText(), cx, y + mTextBaseLine
                            + mItemHeight / 10,
                    labelPaint);
            if(CommonUtils.hasIndex(list,1)){
                DayLabel secondLabel=list.get(1);

                int firstBaseline=y + mTextBaseLine
                        + mItemHeight / 10;

                int padding = NumberUtils.dpToPx(getContext(),2);
                int labelGap = NumberUtils.dpToPx(getContext(),1);
                Rect textBounds = new Rect();
                labelPaint.getTextBounds(secondLabel.getText(), 0, secondLabel.getText().length(), textBounds);
                int descent = (int) labelPaint.getFontMetrics().descent;
                int ascent = (int) labelPaint.getFontMetrics().ascent;

                // Width and height come from the tight glyph bounds, so the box hugs the text: a
                // width of 40 and padding of 5 give a box from cx - 25 to cx + 25.
                int width = textBounds.right - textBounds.left;
                int height = textBounds.bottom - textBounds.top;
                // 第二个标记的文字基线及其背景的上边界
                int baseline = firstBaseline + height + labelGap;
                // Ascent is negative, so this gives the top of the background. With firstBaseline
                // 100, bounds height 20 and labelGap 3, baseline is 123. With ascent -24 and
                // descent 6 this gives 105, and with padding 5 the box spans 100 to 128.
                int contentTop = ascent + baseline + descent;

                int left = cx - width / 2 - padding;
                int right = cx + width / 2 + padding;
                int boxTop = contentTop - padding;
                int boxBottom = baseline + padding;
                if (calendar.isCurrentMonth()) {
                    labelPaint.setColor(secondLabel.getColor());
                } else {
                    labelPaint.setColor(ColorUtils.withAlpha(0.36F,secondLabel.getColor()));
                }
                labelPaint.setStyle(Paint.Style.FILL);

                canvas.drawRoundRect(new RectF(left, boxTop, right, boxBottom),
                        8,
                        8,
                        labelPaint);
                // This leaves the shared paint white and in FILL style. Every candidate label
                // paint gets a new colour earlier in the next onDrawText call, so the white does
                // not carry into another cell.
                labelPaint.setColor(Color.WHITE);
                canvas.drawText(secondLabel.getText(), cx,
                        baseline,
                        labelPaint);
            }
        }
    }

}
