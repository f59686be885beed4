/*
 * Keeps its own copy of the points and sizes its width to one 44 dp column per point. Each draw
 * scales every bar against the largest AQI and multiplies the result by progress. An optional
 * animator drives progress from 0 to 1 to grow the bars, while an update without animation sets it
 * straight to 1.
 */
package com.elvedex.views.aqiHoursView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import res.R;

/**
 * Hourly AQI trend: one column per point, a bar as high as its AQI (scaled to the largest) in the
 * colour of its level, the value above and the label below. setPoints(points, true) grows the bars.
 */
public class AirQualityTrendView extends View {

    /** One hour of the trend. */
    public static class TrendPoint {
        private final String label;
        private final int aqi;

        public TrendPoint(String label, int aqi) {
            this.label = label;
            this.aqi = aqi;
        }

        public String getLabel() {
            return label;
        }

        public int getAqi() {
            return aqi;
        }
    }

    private static final float COLUMN_DP = 44f;

    private final List<TrendPoint> points = new ArrayList<>();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Fraction of each bar's full height to draw, from 0 to 1; it starts at 1 so points drawn
     * before any animation appear at full size.
     */
    private float progress = 1f;

    public AirQualityTrendView(Context context) {
        this(context, null);
    }

    public AirQualityTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setPoints(List<TrendPoint> newPoints, boolean animate) {
        // The entries are copied into the view's own list, so later changes to the caller's list
        // do not reach the view; null clears it.
        points.clear();
        if (newPoints != null) {
            points.addAll(newPoints);
        }
        // The measured width depends on the point count, so a layout pass is needed as well as a
        // redraw.
        requestLayout();
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    /** Colour of an AQI's level, same bands as the AQI ring. */
    int colorOf(int aqi) {
        int res;
        // Bands by upper bound: up to 50, 100, 150, 200, 300 and 500, then anything above 500; for
        // example, 120 takes the third colour.
        if (aqi <= 50) {
            res = R.color.color_environment_1;
        } else if (aqi <= 100) {
            res = R.color.color_environment_2;
        } else if (aqi <= 150) {
            res = R.color.color_environment_3;
        } else if (aqi <= 200) {
            res = R.color.color_environment_4;
        } else if (aqi <= 300) {
            res = R.color.color_environment_5;
        } else if (aqi <= 500) {
            res = R.color.color_environment_6;
        } else {
            res = R.color.color_environment_7;
        }
        return getResources().getColor(res);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 24 points at density 2 are 24 × 44 × 2 = 2112 px wide, which resolveSize
        // then fits to the parent's limit; the height defaults to 140 dp.
        int width = (int) (points.size() * COLUMN_DP * density);
        int height = getDefaultSize((int) (140 * density), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (points.isEmpty()) {
            return;
        }
        // Starting at 1 keeps the division below from being by zero when every AQI is 0.
        int max = 1;
        for (TrendPoint p : points) {
            max = Math.max(max, p.getAqi());
        }
        float column = COLUMN_DP * density;
        float textHeight = textPaint.getTextSize();
        // 1.6 text heights are kept free at the bottom for the labels and at the top for the value
        // above the tallest bar.
        float bottom = getHeight() - textHeight * 1.6f;
        float top = textHeight * 1.6f;
        float barWidth = column * 0.4f;
        for (int i = 0; i < points.size(); i++) {
            TrendPoint p = points.get(i);
            float cx = column * i + column / 2;
            // With max 200, aqi 100 and progress 1, the bar rises half of bottom minus top; at
            // progress 0.5 it rises a quarter.
            float barTop = bottom - (bottom - top) * p.getAqi() / max * progress;
            barPaint.setColor(colorOf(p.getAqi()));
            canvas.drawRect(cx - barWidth / 2, barTop, cx + barWidth / 2, bottom, barPaint);
            canvas.drawText(String.valueOf(p.getAqi()), cx, barTop - textHeight * 0.4f, textPaint);
            if (p.getLabel() != null) {
                canvas.drawText(p.getLabel(), cx, getHeight() - textHeight * 0.4f, textPaint);
            }
        }
    }
}
