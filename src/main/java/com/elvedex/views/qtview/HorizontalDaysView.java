/*
 * Lays out one 64 dp column per day and sizes its width to the number of days. Each draw finds the
 * lowest low and the highest high over all days. It then maps every temperature linearly between a
 * chart top below the upper text and icon and a chart bottom above the night icon and text. A tap
 * becomes a column index taken from its x position, and only the text of a yesterday column is
 * faded, not its icons or lines.
 */
package com.elvedex.views.qtview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 15-day trend of the days card: one column per day with week name, date, day icon and day text on
 * top, the highs and lows as two lines, and the night icon and text below. With a yesterday column
 * first, that column is drawn faded. A tap on a column reports its index.
 */
public class HorizontalDaysView extends View {

    public interface SelectedListener {
        void onSelected(int index);
    }

    /** One day of the trend. */
    public static class DayData {
        private final String week;
        private final String date;
        private final float high;
        private final float low;
        private final int dayIconRes;
        private final int nightIconRes;
        private final String dayText;
        private final String nightText;

        public DayData(String week, String date, float high, float low, int dayIconRes, int nightIconRes, String dayText, String nightText) {
            this.week = week;
            this.date = date;
            this.high = high;
            this.low = low;
            this.dayIconRes = dayIconRes;
            this.nightIconRes = nightIconRes;
            this.dayText = dayText;
            this.nightText = nightText;
        }

        public String getWeek() {
            return week;
        }

        public String getDate() {
            return date;
        }

        public float getHigh() {
            return high;
        }

        public float getLow() {
            return low;
        }

        public int getDayIconRes() {
            return dayIconRes;
        }

        public int getNightIconRes() {
            return nightIconRes;
        }

        public String getDayText() {
            return dayText;
        }

        public String getNightText() {
            return nightText;
        }
    }

    /**
     * Column width in dp; layout, drawing and hit testing all multiply it by the screen density.
     */
    private static final float COLUMN_DP = 64f;

    private final List<DayData> days = new ArrayList<>();
    /**
     * Set together with the data; it only decides whether column 0's text is drawn faded.
     */
    private boolean hasYesterday;
    private SelectedListener selectedListener;
    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HorizontalDaysView(Context context) {
        this(context, null);
    }

    public HorizontalDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        highPaint.setStyle(Paint.Style.STROKE);
        highPaint.setStrokeWidth(2 * density);
        highPaint.setColor(Color.rgb(255, 160, 60));
        lowPaint.setStyle(Paint.Style.STROKE);
        lowPaint.setStrokeWidth(2 * density);
        lowPaint.setColor(Color.rgb(71, 145, 255));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Being clickable makes the base onTouchEvent accept the down event, so the following up
        // event reaches this view and can be turned into a selection.
        setClickable(true);
    }

    public void setData(boolean hasYesterday, List<DayData> data) {
        this.hasYesterday = hasYesterday;
        days.clear();
        if (data != null) {
            days.addAll(data);
        }
        // The width depends on the number of days, so layout is requested along with the redraw;
        // null data leaves the view empty.
        requestLayout();
        invalidate();
    }

    public void setSelectedListener(SelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (days.size() * COLUMN_DP * density);
        int height = getDefaultSize((int) (300 * density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && selectedListener != null) {
            // Column under the finger: at density 3 a column is 192 px, so x = 500 gives index 2.
            // The range check drops taps past the last column, which can occur when the view is
            // laid out wider than its columns.
            int index = (int) (event.getX() / (COLUMN_DP * density));
            if (index >= 0 && index < days.size()) {
                selectedListener.onSelected(index);
            }
        }
        return super.onTouchEvent(event);
    }

    private void drawIcon(Canvas canvas, int res, float cx, float top, float size) {
        // A day without an icon passes 0 and leaves that space blank.
        if (res == 0) {
            return;
        }
        // The drawable is looked up again on every draw and placed as a square of the given size,
        // centred on cx.
        Drawable icon = getResources().getDrawable(res);
        icon.setBounds((int) (cx - size / 2), (int) top, (int) (cx + size / 2), (int) (top + size));
        icon.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days.isEmpty()) {
            return;
        }
        float column = COLUMN_DP * density;
        float textSize = textPaint.getTextSize();
        float iconSize = 24 * density;
        // The chart spans from five text heights plus an icon below the top (week, date, day icon
        // and text above it) to three text heights plus an icon above the bottom (night icon and
        // text under it).
        float chartTop = textSize * 5 + iconSize;
        float chartBottom = getHeight() - textSize * 3 - iconSize;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DayData d : days) {
            min = Math.min(min, d.getLow());
            max = Math.max(max, d.getHigh());
        }
        // Equal lowest and highest temperatures give a zero spread; 1 is used instead so the
        // division holds, and every point then sits on the chart bottom.
        float range = max - min == 0 ? 1 : max - min;
        Path high = new Path();
        Path low = new Path();
        for (int i = 0; i < days.size(); i++) {
            DayData d = days.get(i);
            float cx = column * i + column / 2;
            textPaint.setAlpha(hasYesterday && i == 0 ? 110 : 255);
            canvas.drawText(d.getWeek() == null ? "" : d.getWeek(), cx, textSize * 1.2f, textPaint);
            canvas.drawText(d.getDate() == null ? "" : d.getDate(), cx, textSize * 2.5f, textPaint);
            drawIcon(canvas, d.getDayIconRes(), cx, textSize * 3, iconSize);
            canvas.drawText(d.getDayText() == null ? "" : d.getDayText(), cx, textSize * 4.2f + iconSize, textPaint);
            // Linear mapping: with min 10 and max 30, a high of 25 lies 15/20 = 75% of the way up
            // from chartBottom.
            float yHigh = chartBottom - (chartBottom - chartTop) * (d.getHigh() - min) / range;
            float yLow = chartBottom - (chartBottom - chartTop) * (d.getLow() - min) / range;
            // The first day starts each path and every later day extends it, so the lines join the
            // column centres from left to right.
            if (i == 0) {
                high.moveTo(cx, yHigh);
                low.moveTo(cx, yLow);
            } else {
                high.lineTo(cx, yHigh);
                low.lineTo(cx, yLow);
            }
            // Highs are labelled above their point and lows below it, both rounded to whole
            // degrees.
            canvas.drawText(Math.round(d.getHigh()) + "°", cx, yHigh - textSize * 0.6f, textPaint);
            canvas.drawText(Math.round(d.getLow()) + "°", cx, yLow + textSize * 1.4f, textPaint);
            drawIcon(canvas, d.getNightIconRes(), cx, getHeight() - textSize * 2 - iconSize, iconSize);
            canvas.drawText(d.getNightText() == null ? "" : d.getNightText(), cx, getHeight() - textSize * 0.5f, textPaint);
        }
        // Restores full opacity after a faded yesterday column so the paint is not left
        // translucent.
        textPaint.setAlpha(255);
        canvas.drawPath(high, highPaint);
        canvas.drawPath(low, lowPaint);
    }
}
