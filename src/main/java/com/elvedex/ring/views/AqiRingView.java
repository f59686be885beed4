/*
 * Draws an air-quality gauge: a 300-degree track with seven ticks and optional scale labels, a
 * gradient progress arc, and, centred inside, the AQI number and a level phrase, both coloured by
 * the AQI band. setAqi stores the raw reading, maps it piecewise onto a 0–500 gauge scale in
 * targetValue and starts RingAnimation. On each frame that animation steps sweepAngle, percent and
 * currentValue toward the target. onMeasure must run before drawing, because it forces a square
 * size and derives the arc bounds, stroke widths, text sizes and baselines that every draw method
 * reads.
 */
package com.elvedex.ring.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.elvedex.common.NumberUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import res.R;

public class AqiRingView extends View {

    private float strokeWidth; // 圆环宽度
    private float trackWidth; // 轨道画笔宽度
    /**
     * Static, so one value is shared by every instance; only setMaxStepNum writes it.
     */
    public static String maxStepText; // 最大步数的文字
    /**
     * Static and shared by every instance; it is set only when an animation reaches its final
     * frame.
     */
    public static String percentText; // 目标步数的百分比文字显示

    /**
     * Recomputed on every animation frame as targetValue * 360 / maxStepNum; with the default
     * divisor of 600, a target of 500 gives 300 degrees, exactly the span of the track.
     */
    private float sweepAngle; // 绘制角度
    private float percent;

    /**
     * Canvas angles run clockwise from three o'clock, so 120 is the lower left; the track sweeps
     * 300 degrees from here round to 60, the lower right, leaving a gap at the bottom.
     */
    public static final float START_ANGLE = 120; // 起始角度


    /**
     * Divisor for sweepAngle and percent; it must not be zero, since the final animation frame
     * divides integers by it.
     */
    private int maxStepNum = 600; // 最大计步数

    private int currentValue; // 当前刻度值
    /**
     * Gauge position set by setAqi, between 0 and 500 for non-negative readings; the raw reading
     * is kept separately in aqi.
     */
    private int targetValue; // 映射后的目标刻度值
    private RectF arcBounds = new RectF(); // 绘制区域
    /**
     * Inset between the view edge and the stroke of arcBounds; it grows to fit the scale labels
     * when showLevelText is set.
     */
    private float padding;
    private RingAnimation animation; // 画圈的动画
    /**
     * Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the formatted
     * percent back whatever the device locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US)); // 保留一位小数

    private Paint progressPaint;
    private Paint trackPaint;
    private Paint shadowPaint;
    private Paint titlePaint;
    private Paint valuePaint;
    private Paint levelPaint;
    private Paint labelPaint; // 用于画各个AQI值标识
    private float titleY; // 标题的Y坐标
    private float valueY; // 数值的Y坐标
    private float levelY; // 等级文字的Y坐标

    /**
     * Defaults used when the view is built without attributes; init overwrites them from the
     * aqiBar styleable.
     */
    int numColor = Color.WHITE;
    int txtColor = Color.WHITE;
    int circleColor = Color.rgb(243, 243, 243);
    boolean showLevelText = false;
    /**
     * Pixel size of the scale labels: 10 when there are no attributes, but 30 when attributes are
     * present and omit it.
     */
    int levelTextSize = 10;

    /**
     * Raw pixels between a scale number and its level word; onMeasure also adds it into the label
     * padding.
     */
    static final int LABEL_GAP = 10; // 数值与文字的间距
    /**
     * These are raw pixels, not scaled. The label padding in onMeasure is built from this and
     * LABEL_GAP.
     */
    static final int LABEL_OFFSET = 30; // 标签离轨道的距离

    public AqiRingView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AqiRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AqiRingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reads the styleable attributes first, then builds every Paint and the animation, so these
     * fields are non-null before the first measure or draw.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.aqiBar);
            numColor = a.getColor(R.styleable.aqiBar_aqi_num_color, Color.WHITE);
            txtColor = a.getColor(R.styleable.aqiBar_aqi_txt_color, Color.WHITE);
            circleColor = a.getColor(R.styleable.aqiBar_circle_color, Color.rgb(243, 243, 243));
            showLevelText = a.getBoolean(R.styleable.aqiBar_show_level_text, false);
            levelTextSize = a.getDimensionPixelSize(R.styleable.aqiBar_level_text_size, 30);
            a.recycle();
        }

        progressPaint = new Paint();
        progressPaint.setColor(Color.rgb(100, 113, 205));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        // This colour is replaced by circleColor at the start of each track draw in onDraw.
        trackPaint.setColor(Color.rgb(243, 243, 243));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.rgb(127, 127, 127));
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeCap(Paint.Cap.ROUND);
        shadowPaint.setAntiAlias(true);

        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.WHITE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.rgb(118, 76, 118));

        levelPaint = new Paint();
        levelPaint.setAntiAlias(true);
        levelPaint.setColor(Color.rgb(118, 76, 118));

        animation = new RingAnimation();

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The shorter side wins, so a 1000 x 600 spec yields a 600 x 600 view.
        int min = Math.min(width, height);

        setMeasuredDimension(min, min); // 绘制结果为正方形

        // scaleToView(15, min) is 3% of the side, so a 1000 px view gets a 30 px stroke.
        strokeWidth = scaleToView(15, min); // 圆环宽度为整体的3/100
        // Fixed in pixels, unlike the scaled progress stroke, so the track and ticks keep one
        // thickness at any size.
        trackWidth = 10;

        // 显示刻度文字时为文字留出空间
        padding = showLevelText ? LABEL_OFFSET + LABEL_GAP + levelTextSize * 2 : scaleToView(10, min);
        // Each side is inset by stroke width plus padding. A 1000 px view without labels gets 30 +
        // 20, so the bounds run from 50 to 950. With labels and levelTextSize 30 the padding is 30
        // + 10 + 60 = 100 px, room for two label lines plus gaps.
        arcBounds.set(strokeWidth + padding, strokeWidth + padding, min - strokeWidth - padding, min - strokeWidth - padding); // 设置画弧形的矩形区域

        titlePaint.setTextSize(scaleToView(60, min));
        // Value and level text shrink when labels are shown, and their baselines shift, to fit
        // inside the smaller arc.
        valuePaint.setTextSize(scaleToView(showLevelText ? 100 : 120, min));
        levelPaint.setTextSize(scaleToView(showLevelText ? 50 : 70, min));

        titleY = scaleToView(170, min); // 标题Y坐标
        valueY = scaleToView(showLevelText ? 260 : 240, min); // 数值Y坐标
        levelY = scaleToView(showLevelText ? 340 : 380, min); // 等级文字Y坐标

        progressPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeWidth(trackWidth);
        shadowPaint.setStrokeWidth(strokeWidth - scaleToView(2, min));
        shadowPaint.setShadowLayer(scaleToView(10, min), 0, 0, Color.rgb(127, 127, 127));
    }

    /**
     * 以500为基准的尺寸换算为实际尺寸
     *
     * @param target     基准下的大小
     * @param actualSize 实际的大小
     */
    public float scaleToView(float target, float actualSize) {
        // Proportional scaling from a 500-unit design: scaleToView(60, 1000) returns 120.
        return (target / 500) * actualSize;
    }

    /**
     * Order matters: the text is drawn first, then the track, ticks and labels, and the progress
     * arc last so it paints over the track.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制AQI文字
        drawLevelText(canvas);
        // 绘制AQI值
        drawValue(canvas);
        // 绘制轨道
        trackPaint.setColor(circleColor);
        // The track always spans the full 300 degrees, whatever the current value.
        canvas.drawArc(arcBounds, START_ANGLE,
                300, false, trackPaint);
        // 绘制轨道刻度
        drawTicks(canvas);
        // 绘制轨道刻度值
        if (showLevelText) {
            drawScaleLabels(canvas);
        }
        // 绘制进度条渐变色
        drawProgressArc(canvas);
    }

    private void drawProgressArc(Canvas canvas) {
        // Seven band colours sit at fractions of 360 degrees. After the rotation below, fraction 0
        // lands at START_ANGLE, so stop 0.25 falls 90 degrees past it, at 210. The shader is
        // rebuilt from the current bounds on each draw.
        SweepGradient sweepGradient = new SweepGradient(arcBounds.centerX(),
                arcBounds.centerY(), new int[]{getResources().getColor(R.color.color_environment_1),
                getResources().getColor(R.color.color_environment_2),
                getResources().getColor(R.color.color_environment_3),
                getResources().getColor(R.color.color_environment_4),
                getResources().getColor(R.color.color_environment_5),
                getResources().getColor(R.color.color_environment_6),
                getResources().getColor(R.color.color_environment_7)
        }, new float[]{0.041666668f, 0.25f, 0.375f, .5f, .625f, 0.75f, 0.9166667f});
        Matrix matrix = new Matrix();
        matrix.setRotate(START_ANGLE, arcBounds.centerX(), arcBounds.centerY());
        sweepGradient.setLocalMatrix(matrix);
        progressPaint.setShader(sweepGradient);
        // The arc starts 2.8 degrees past START_ANGLE and sweeps sweepAngle degrees.
        canvas.drawArc(arcBounds, START_ANGLE + 2.8f, sweepAngle, false,
                progressPaint);
    }

    /**
     * 绘制轨道刻度
     */
    private void drawTicks(Canvas canvas) {
        // Ticks are radial segments running inward from the arc's circle by the tick length, at
        // 120, 180, 225, 270, 315, 0 and 60 degrees, all within the track's span.
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();

        // 圆的弧Bounds边框
        float centerXStart = arcBounds.left;  // 最左边X坐标
        float centerYStart = arcBounds.top;  // 最上边Y坐标
        float centerXEnd = arcBounds.right;

        // 刻度线长度
        float offset = NumberUtils.dp2px(getContext(), strokeWidth / 2);

        // 圆的半径
        float totalR = cx - centerXStart;

        // 刻度内端的半径
        float arcStrokeTotalR = totalR - offset;

        // Points 45 degrees off the axes sit at R / sqrt(2) on both axes, computed as sqrt(R*R/2);
        // for R = 400 that is about 282.8.
        float c45XOfEdgeArc = cx - (float) (Math.sqrt(totalR * totalR / 2)); //左上45度位置的圆的边界X坐标
        float c45YOfEdgeArc = cy - (float) (Math.sqrt(totalR * totalR / 2)); //左上45度位置的圆的边界Y坐标

        float c45XOfSEdgeArc = cx - (float) (Math.sqrt(arcStrokeTotalR * arcStrokeTotalR / 2)); //左上45度位置的刻度内端X坐标
        float c45YOfSEdgeArc = cy - (float) (Math.sqrt(arcStrokeTotalR * arcStrokeTotalR / 2)); //左上45度位置的刻度内端Y坐标

        float c135XOfEdgeArc = cx + (float) (Math.sqrt(totalR * totalR / 2)); //右上45度位置的圆的边界X坐标
        float c135XOfSEdgeArc = cx + (float) (Math.sqrt(arcStrokeTotalR * arcStrokeTotalR / 2));

        // The lower ticks sit 30 degrees below horizontal, at an x offset of R/2 and a y offset of
        // R*sqrt(3)/2. For R = 400 that is (-200, +346.4) from the centre, where the track starts
        // and ends.
        float c70XOfEdgeArc = cx - totalR / 2;
        float c70YOfEdgeArc = cy + (float) (Math.sqrt(3 * totalR * totalR / 4));
        float c70XOfSEdgeArc = cx - arcStrokeTotalR / 2;
        float c70YOfSEdgeArc = cy + (float) (Math.sqrt(3 * arcStrokeTotalR * arcStrokeTotalR / 4));

        float c120XOfEdgeArc = cx + totalR / 2;
        float c120XOfSEdgeArc = cx + arcStrokeTotalR / 2;

        /**
         * 绘制上
         */
        canvas.drawLine(cx, centerYStart + NumberUtils.dp2px(getContext(), 0),
                cx, centerYStart + NumberUtils.dp2px(getContext(), strokeWidth / 2), trackPaint);

        /**
         * 绘制左
         */
        canvas.drawLine(centerXStart,
                cy, centerXStart + NumberUtils.dp2px(getContext(), strokeWidth / 2),
                cy, trackPaint);
        /**
         * 绘制右
         */
        canvas.drawLine(centerXEnd - NumberUtils.dp2px(getContext(), strokeWidth / 2),
                cy, centerXEnd,
                cy, trackPaint);

        /**
         * 绘制左上
         */
        canvas.drawLine(c45XOfEdgeArc, c45YOfEdgeArc,
                c45XOfSEdgeArc, c45YOfSEdgeArc, trackPaint);

        /**
         * 绘制右上
         */
        canvas.drawLine(c135XOfEdgeArc, c45YOfEdgeArc,
                c135XOfSEdgeArc, c45YOfSEdgeArc, trackPaint);

        /**
         * 绘制左下
         */
        canvas.drawLine(c70XOfEdgeArc, c70YOfEdgeArc,
                c70XOfSEdgeArc, c70YOfSEdgeArc, trackPaint);

        /**
         * 绘制右下
         */
        canvas.drawLine(c120XOfEdgeArc, c70YOfEdgeArc,
                c120XOfSEdgeArc, c70YOfSEdgeArc, trackPaint);
    }

    /**
     * 绘制AQI的值
     */
    private void drawValue(Canvas canvas) {
        // The colour comes from the same band table as the level phrase, so the number and the
        // phrase always match.
        int color = getColorByAqiValue();
        valuePaint.setColor(color);

        // 绘制AQI
        float textWidth = valuePaint.measureText(String.valueOf(aqi));
        // Centred on the arc by subtracting half the measured width; valueY from onMeasure is the
        // baseline.
        float textX = arcBounds.centerX() - textWidth / 2;
        canvas.drawText(String.valueOf(aqi), textX, valueY, valuePaint);
    }

    /**
     * Bands use inclusive upper bounds of 50, 100, 150, 200, 300 and 500, and anything above 500
     * takes the seventh colour. Zero or negative readings fall into the first band. drawLevelText
     * uses the same bounds, so edit both together.
     */
    private int getColorByAqiValue() {
        int color = getResources().getColor(R.color.color_environment_1);
        if (aqi <= 50) {
            color = getResources().getColor(R.color.color_environment_1);
        } else if (aqi <= 100) {
            color = getResources().getColor(R.color.color_environment_2);
        } else if (aqi <= 150) {
            color = getResources().getColor(R.color.color_environment_3);
        } else if (aqi <= 200) {
            color = getResources().getColor(R.color.color_environment_4);
        } else if (aqi <= 300) {
            color = getResources().getColor(R.color.color_environment_5);
        } else if (aqi <= 500) {
            color = getResources().getColor(R.color.color_environment_6);
        } else {
            color = getResources().getColor(R.color.color_environment_7);
        }
        return color;
    }

    /**
     * 绘制AQI的文字描述
     */
    private void drawLevelText(Canvas canvas) {
        // Keep these bands aligned with getColorByAqiValue: 150 gets the third phrase and colour,
        // 151 the fourth.
        String levelText = "空气优";
        if (aqi <= 50) {
            // 0-50
            levelText = "空气优";
        } else if (aqi <= 100) {
            // 51-100
            levelText = "空气良";
        } else if (aqi <= 150) {
            // 101-150
            levelText = "轻度污染";
        } else if (aqi <= 200) {
            // 151-200
            levelText = "中度污染";
        } else if (aqi <= 300) {
            // 201-300
            levelText = "重度污染";
        } else if (aqi <= 500) {
            // 301-500
            levelText = "严重污染";
        } else {
            // >500
            levelText = "污染爆表";
        }
        int color = getColorByAqiValue();
        levelPaint.setColor(color);
        float textWidth = levelPaint.measureText(levelText);
        float textX = arcBounds.centerX() - textWidth / 2;
        canvas.drawText(levelText, textX, levelY, levelPaint);
    }

    /**
     * 绘制轨道的值（0, 50, 100, 150, 200, 300, 500）
     */
    private void drawScaleLabels(Canvas canvas) {
        // Recomputes the tick geometry of drawTicks and places a number and a level word beside
        // each outer tick end. It is called only when showLevelText is set, and the padding from
        // onMeasure leaves the room outside arcBounds.
        float cx = arcBounds.centerX();
        float cy = arcBounds.centerY();

        // 圆的弧Bounds边框
        float centerXStart = arcBounds.left;  // 最左边X坐标
        float centerYStart = arcBounds.top;  // 最上边Y坐标
        float centerXEnd = arcBounds.right;

        // 刻度线长度
        float offset = NumberUtils.dp2px(getContext(), strokeWidth / 2);

        // 圆的半径
        float totalR = cx - centerXStart;

        // 刻度内端的半径
        float arcStrokeTotalR = totalR - offset;

        float c45XOfEdgeArc = cx - (float) (Math.sqrt(totalR * totalR / 2)); //左上45度位置的圆的边界X坐标
        float c45YOfEdgeArc = cy - (float) (Math.sqrt(totalR * totalR / 2)); //左上45度位置的圆的边界Y坐标

        float c45XOfSEdgeArc = cx - (float) (Math.sqrt(arcStrokeTotalR * arcStrokeTotalR / 2)); //左上45度位置的刻度内端X坐标
        float c45YOfSEdgeArc = cy - (float) (Math.sqrt(arcStrokeTotalR * arcStrokeTotalR / 2)); //左上45度位置的刻度内端Y坐标

        float c135XOfEdgeArc = cx + (float) (Math.sqrt(totalR * totalR / 2)); //右上45度位置的圆的边界X坐标
        float c135XOfSEdgeArc = cx + (float) (Math.sqrt(arcStrokeTotalR * arcStrokeTotalR / 2));

        float c70XOfEdgeArc = cx - totalR / 2;
        float c70YOfEdgeArc = cy + (float) (Math.sqrt(3 * totalR * totalR / 4));
        float c70XOfSEdgeArc = cx - arcStrokeTotalR / 2;
        float c70YOfSEdgeArc = cy + (float) (Math.sqrt(3 * arcStrokeTotalR * arcStrokeTotalR / 4));

        float c120XOfEdgeArc = cx + totalR / 2;
        float c120XOfSEdgeArc = cx + arcStrokeTotalR / 2;

        // Label size and colour come straight from the attributes in raw pixels, unlike the scaled
        // centre text.
        labelPaint.setTextSize(levelTextSize);
        labelPaint.setColor(numColor);

        /**
         * 绘制上
         */
        String text = "150";
        float textWidth = labelPaint.measureText(text);
        float textX = cx - textWidth / 2;
        // Top labels stack upward: the word's baseline is LABEL_OFFSET above the arc top, and the
        // number sits one text size plus LABEL_GAP higher. With size 30 and top 100, they land at
        // 70 and 30.
        float textY = (centerYStart - LABEL_OFFSET) - levelTextSize - LABEL_GAP;
        canvas.drawText(text, textX, textY, labelPaint);

        String levelText = "轻度";
        float levelTextWidth = labelPaint.measureText(levelText);
        float levelTextX = cx - levelTextWidth / 2;
        float levelTextY = centerYStart - LABEL_OFFSET;
        canvas.drawText(levelText, levelTextX, levelTextY, labelPaint);

        /**
         * 绘制左
         */
        float xDistance = halfWidthDiff("50", "优", labelPaint);
        // Left-side strings are right-aligned LABEL_OFFSET outside the arc, and the word is moved
        // half the width gap further left.
        canvas.drawText("50",
                centerXStart - LABEL_OFFSET - labelPaint.measureText("50"),
                cy - 5,
                labelPaint);

        canvas.drawText("优",
                centerXStart - LABEL_OFFSET - labelPaint.measureText("优") - xDistance, // 居中
                cy + levelTextSize + 5,
                labelPaint);

        /**
         * 绘制右
         */
        xDistance = halfWidthDiff("300", "重度", labelPaint);
        // Right-side strings start LABEL_OFFSET outside the arc, and the number is shifted right
        // by half the width gap.
        canvas.drawText("300",
                centerXEnd + LABEL_OFFSET + xDistance, // 居中
                cy - 5,
                labelPaint);

        canvas.drawText("重度",
                centerXEnd + LABEL_OFFSET,
                cy + levelTextSize + 5,
                labelPaint);

        /**
         * 绘制左上
         */
        xDistance = halfWidthDiff("100", "良", labelPaint);
        canvas.drawText("100",
                c45XOfEdgeArc - LABEL_OFFSET - labelPaint.measureText("100"),
                c45YOfEdgeArc - levelTextSize - LABEL_GAP,
                labelPaint);

        canvas.drawText("良",
                c45XOfEdgeArc - LABEL_OFFSET - labelPaint.measureText("良") - xDistance, // 居中
                c45YOfEdgeArc,
                labelPaint);

        /**
         * 绘制右上
         */
        xDistance = halfWidthDiff("200", "中度", labelPaint);
        canvas.drawText("200",
                c135XOfEdgeArc + LABEL_OFFSET + xDistance, // 居中
                c45YOfEdgeArc - levelTextSize - LABEL_GAP,
                labelPaint);

        canvas.drawText("中度",
                c135XOfEdgeArc + LABEL_OFFSET,
                c45YOfEdgeArc,
                labelPaint);
        /**
         * 绘制左下
         */
        xDistance = halfWidthDiff("0", "健康", labelPaint);
        // Bottom pairs put the number LABEL_GAP above the lower tick's outer Y and the word one
        // text size below it.
        canvas.drawText("0",
                c45XOfEdgeArc - LABEL_OFFSET - labelPaint.measureText("0") - xDistance, // 居中
                c70YOfEdgeArc - LABEL_GAP,
                labelPaint);
        canvas.drawText("健康",
                c45XOfEdgeArc - LABEL_OFFSET - labelPaint.measureText("健康"),
                c70YOfEdgeArc + levelTextSize,
                labelPaint);

        /**
         * 绘制右下
         */
        canvas.drawText("500",
                c135XOfEdgeArc + LABEL_OFFSET + halfWidthDiff("500", "严重", labelPaint), // 居中
                c70YOfEdgeArc - LABEL_GAP,
                labelPaint);
        canvas.drawText("严重",
                c135XOfEdgeArc + LABEL_OFFSET,
                c70YOfEdgeArc + levelTextSize,
                labelPaint);
    }

    /**
     * 计算两个字符串长度差值一半，如果不足0取0
     */
    private float halfWidthDiff(String a, String b, Paint paint) {
        // Returns half the absolute width difference, whichever string is longer; widths of 36 and
        // 20 give 8.
        float aWidth = paint.measureText(a);
        float bWidth = paint.measureText(b);

        float maxGap = Math.max(aWidth - bWidth, bWidth - aWidth);

        return Math.max(maxGap, 0) / 2;
    }

    /**
     * Percent of maxStepNum to one decimal, updated by the animation; it is 0 before the first
     * setAqi.
     */
    public float getPercent() {
        return percent;
    }

    /**
     * Keeps the raw reading in aqi for the text and colour, and the mapped value in targetValue
     * for the arc.
     */
    public void setAqi(int aqi, int duration) {
        this.aqi = aqi;
        int targetV = aqi;
        // Piecewise mapping with integer division: readings up to 200 scale by 5/3 (200 gives
        // 333), 201–300 map onto 334–416, 301–500 onto 417–500, and anything higher pins at 500.
        if (targetV > 500) {
            targetV = 500;
        } else if (targetV <= 200) {
            targetV = targetV * 5 / 3;
        } else if (targetV <= 300) {
            targetV = (targetV * 5 + 1000) / 6;
        } else if (targetV <= 500) {
            targetV = (targetV * 5 + 3500) / 12;
        }

        targetValue = targetV;
        animation.setDuration(duration);
        // Restarts RingAnimation from interpolated time 0, so the arc regrows from empty on every
        // call rather than from the previous value.
        startAnimation(animation);
    }

    public void setAnimationTime(int time) {
        // Scales the duration by how far the target lies along maxStepNum, in whole milliseconds:
        // time 1000 with target 333 gives 555. It reads targetValue from the latest setAqi, so
        // before that call the duration is 0.
        animation.setDuration(time * targetValue / maxStepNum);
    }

    public void setColor(int color) {
        progressPaint.setColor(color);
        valuePaint.setColor(color);
    }

    /**
     * Changes the scale used by later animation frames; maxStepText is static, so its text is
     * shared by every instance.
     */
    public void setMaxStepNum(int num) {
        this.maxStepNum = num;
        maxStepText = String.valueOf(num);
    }

    /**
     * Raw reading last passed to setAqi; it drives the number, phrase and colour, while the arc
     * follows targetValue.
     */
    private int aqi;

    /**
     * 自定义画圈圈的动画
     */
    public class RingAnimation extends Animation {
        /**
         * Before the end, each frame scales the target by interpolatedTime: with target 500 at
         * time 0.5, the sweep is 150 degrees and percent is 41.7.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // 根据动画进度动态计算百分比和圆弧角度
            if (interpolatedTime < 1.0f) {
                percent = Float.parseFloat(decimalFormat.format(targetValue * interpolatedTime * 100.0f / maxStepNum)); // 百分比
                sweepAngle = targetValue * interpolatedTime * 360.0f / maxStepNum; // 更新角度
                currentValue = (int) (targetValue * interpolatedTime);
            } else {
                // The last frame uses integer sweep arithmetic, so target 333 gives 199 rather
                // than 199.8. Percent is clamped at 100 and published to the static percentText.
                percent = Float.parseFloat(decimalFormat.format(targetValue * 100.0f / maxStepNum));
                if (percent > 100.0f) {
                    percent = 100.0f;
                }
                percentText = String.valueOf(percent);
                sweepAngle = targetValue * 360 / maxStepNum;
                currentValue = targetValue;
            }
            // Asks for a new measure and layout pass with the updated values.
            requestLayout(); // 告诉系统需要重新布局
        }
    }
}
