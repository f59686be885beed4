/*
 * Draws an hourly weather strip on a canvas. setWeatherData copies the hours, hides the view when
 * there are none, and requests a new layout and draw. onMeasure makes the view one fixed-width
 * column per hour. onDraw walks the hours once, stacking time, icon, a temperature point with its
 * label, and wind text in each column, while building one path through the points.
 */
package com.elvedex.views.qtview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 24-hour trend of the hours card: one column per hour with its time and weather icon on top, the
 * temperature as a line through the columns, and the wind text below. As wide as its columns, for a
 * horizontal scroll parent.
 */
public class HorizontalTrendView extends View {

    /** One hour of the trend. */
    public static class HourData {
        private final String time;
        private final float temperature;
        private final int iconRes;
        private final String windText;

        public HourData(String time, float temperature, int iconRes, String windText) {
            this.time = time;
            this.temperature = temperature;
            this.iconRes = iconRes;
            this.windText = windText;
        }

        public String getTime() {
            return time;
        }

        public float getTemperature() {
            return temperature;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getWindText() {
            return windText;
        }
    }

    /**
     * Column width in dp; multiplied by density it gives pixels, so at density 2 each hour takes
     * 112 px.
     */
    private static final float COLUMN_DP = 56f;

    private final List<HourData> hours = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public HorizontalTrendView(Context context) {
        this(context, null);
    }

    public HorizontalTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.rgb(255, 160, 60));
        dotPaint.setColor(Color.rgb(255, 160, 60));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The caller's items are copied into hours, so later edits to the caller's list do not show
     * until the next call; null or an empty list leaves no hours and makes the view GONE.
     */
    public void setWeatherData(List<HourData> data) {
        hours.clear();
        if (data != null) {
            hours.addAll(data);
        }
        setVisibility(hours.isEmpty() ? GONE : VISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width grows with the hour count: 24 hours at density 2 give 24 × 56 × 2 = 2688 px.
        // resolveSize lets an exact or smaller at-most parent size win.
        int width = (int) (hours.size() * COLUMN_DP * density);
        // getDefaultSize returns the parent's size for an exact or at-most spec, and 180 dp only
        // when the spec is unspecified.
        int height = getDefaultSize((int) (180 * density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hours.isEmpty()) {
            return;
        }
        float column = COLUMN_DP * density;
        float textSize = textPaint.getTextSize();
        float iconSize = 24 * density;
        // Bands from the top are the time baseline at 1.2 text sizes, the icon from 1.5 text sizes
        // and 24 dp tall, then a gap of 2.5 text sizes before the line area. The bottom 2.5 text
        // sizes are kept for the wind text.
        float lineTop = textSize * 1.5f + iconSize + textSize * 2.5f;
        float lineBottom = getHeight() - textSize * 2.5f;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (HourData h : hours) {
            min = Math.min(min, h.getTemperature());
            max = Math.max(max, h.getTemperature());
        }
        // When every hour has the same temperature, max − min is zero; using 1 keeps the division
        // finite and puts every point on lineBottom.
        float range = max - min == 0 ? 1 : max - min;
        Path path = new Path();
        for (int i = 0; i < hours.size(); i++) {
            HourData h = hours.get(i);
            float cx = column * i + column / 2;
            // textPaint is centre-aligned, so each label is centred on its column; the first
            // centre is half a column in.
            canvas.drawText(h.getTime() == null ? "" : h.getTime(), cx, textSize * 1.2f, textPaint);
            if (h.getIconRes() != 0) {
                Drawable icon = getResources().getDrawable(h.getIconRes());
                int left = (int) (cx - iconSize / 2);
                int top = (int) (textSize * 1.5f);
                icon.setBounds(left, top, (int) (left + iconSize), (int) (top + iconSize));
                icon.draw(canvas);
            }
            // The coldest hour lands on lineBottom and the warmest on lineTop; with a range of 10°
            // to 20°, an hour at 15° lands halfway between them.
            float y = lineBottom - (lineBottom - lineTop) * (h.getTemperature() - min) / range;
            if (i == 0) {
                path.moveTo(cx, y);
            } else {
                path.lineTo(cx, y);
            }
            canvas.drawCircle(cx, y, 3 * density, dotPaint);
            canvas.drawText(Math.round(h.getTemperature()) + "°", cx, y - textSize * 0.6f, textPaint);
            if (h.getWindText() != null) {
                canvas.drawText(h.getWindText(), cx, getHeight() - textSize * 0.5f, textPaint);
            }
        }
        // The path is stroked after the loop, so the whole polyline is drawn once, on top of the
        // dots.
        canvas.drawPath(path, linePaint);
    }
}
