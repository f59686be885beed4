/*
 * Draws a horizontal gauge: a pointer image is moved along the scale to match a value clamped to
 * 0–550, its drawable is swapped by range, and the whole-number value is shown as text. The
 * constructor inflates the layout, finds the views, reads the screen width from the hosting
 * Activity, removes the side margins and stores band boundaries. setValue needs those boundaries,
 * so the constructor calls it last. The scale has seven bands of equal width covering uneven value
 * spans: four of 50, then 100, then 200, and the last band reaches only 550.
 */
package com.elvedex.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uires.R;

public class MyScale extends LinearLayout {

    Context context;
    ImageView injectImage;

    TextView injectValueText;
    ImageView burstImage;


    DisplayMetrics displayMetrics = new DisplayMetrics();
    //寄路图片左边的空白宽度
    int magLeft = 0;
    /**
     * Pixel width of the pointer; setValue subtracts half of it so the pointer's centre sits on
     * the computed position.
     */
    int injectWidth = 0;

    public MyScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because initDimensions casts it to reach the window
        // manager.
        this.context = context;
        LinearLayout.inflate(context, R.layout.my_scale, this);
        findViews();
        initDimensions();
        setValue(0.0);
    }

    private void findViews() {
        injectImage = findViewById(R.id.inject);
        injectValueText = findViewById(R.id.inject_value);
        burstImage = findViewById(R.id.brust);
        injectWidth = getResources().getDimensionPixelOffset(R.dimen.inject_width);
    }

    private void initDimensions() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Full screen width in pixels, not this view's measured width.
        usableWidth = displayMetrics.widthPixels;
        magLeft = getResources().getDimensionPixelOffset(R.dimen.index_mag_left);
        computePositions();
    }


    double usableWidth = 0;
    List<Double> positions = new ArrayList<>();

    /**
     * Must run exactly once, because it subtracts both margins from the field in place and appends
     * to the list. For a 1080 px screen with magLeft 40, usable width is 1000 and each band is
     * 1000 × 4 / 25 = 160 px, so the boundaries are 160, 320 and so on up to 960, then 1000.
     */
    private void computePositions() {
        usableWidth = usableWidth - magLeft * 2;
        double usableWidth = this.usableWidth;
        positions.add(usableWidth * 4.0 / 25);
        positions.add(usableWidth * 8.0 / 25);
        positions.add(usableWidth * 12.0 / 25);
        positions.add(usableWidth * 16.0 / 25);
        positions.add(usableWidth * 20.0 / 25);
        positions.add(usableWidth * 24.0 / 25);
        positions.add(usableWidth * 25.0 / 25);
    }

    private void setInject(double x) {
        // The cast requires the pointer's parent in the layout to be a RelativeLayout; the left
        // margin is truncated to whole pixels.
        RelativeLayout.LayoutParams injectParams = (RelativeLayout.LayoutParams) injectImage.getLayoutParams();
        injectParams.setMargins((int) x, 0, 0, 0);
        injectImage.setLayoutParams(injectParams);
    }

    private void setInjectImage(double value) {
        if (value <= 50) {
            injectImage.setImageResource(R.drawable.inject1);
        } else if (value <= 100) {
            injectImage.setImageResource(R.drawable.inject2);
        } else if (value <= 150) {
            injectImage.setImageResource(R.drawable.inject3);
        } else if (value <= 200) {
            injectImage.setImageResource(R.drawable.inject4);
        } else if (value <= 300) {
            injectImage.setImageResource(R.drawable.inject5);
        } else if (value <= 500) {
            injectImage.setImageResource(R.drawable.inject6);
        } else {
            injectImage.setImageResource(R.drawable.inject7);
        }
    }

    /**
     * Runs a full measure pass on pView against a zero AT_MOST spec in both directions, which
     * replaces its stored measured size.
     */
    protected int measureWidth(View pView) {
        pView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST));
        return pView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // height may grow up to the largest size a MeasureSpec can hold
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST);
        // The parent's height limit is discarded, so children are measured at their own preferred
        // heights.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setValue(double value) {
        if (value < 0) value = 0;
        if (value > 550) value = 550;
        int intValue = (int) value;
        int index = levelIndex(intValue);
        // Every band has the same pixel width, so the first boundary alone serves as the band
        // width.
        double bandWidth = positions.get(0);
        setInjectImage(value);
        double seg;
        // Each branch maps the value's offset inside its band onto one band width. With a band of
        // 160 and value 250, index 4 gives (250 − 200) × 160 / 100 + 4 × 160 = 720. Value 550
        // gives (50 × 160 / 200) + 960 = 1000, which is exactly the right end of the usable width.
        if (index == 0) {
            seg = (value - 0.0) * bandWidth / 50.0;
            seg += 0.0 * bandWidth;
        } else if (index == 1) {
            seg = (value - 50.0) * bandWidth / 50.0;
            seg += 1.0 * bandWidth;
        } else if (index == 2) {
            seg = (value - 100.0) * bandWidth / 50.0;
            seg += 2.0 * bandWidth;
        } else if (index == 3) {
            seg = (value - 150.0) * bandWidth / 50.0;
            seg += 3.0 * bandWidth;
        } else if (index == 4) {
            seg = (value - 200.0) * bandWidth / 100.0;
            seg += 4.0 * bandWidth;
        } else if (index == 5) {
            seg = (value - 300.0) * bandWidth / 200.0;
            seg += 5.0 * bandWidth;
        } else {
            seg = (value - 500.0) * bandWidth / 200.0;
            seg += 6.0 * bandWidth;
        }
        // magLeft shifts the position back past the left margin; injectWidth / 2 is integer
        // division.
        setInject(seg + magLeft - injectWidth / 2);
        // The label shows the truncated value, for example 99.9 is shown as 99.
        injectValueText.setText("" + intValue);
    }

    private int levelIndex(int value) {
        if (value <= 50) {
            return 0;
        } else if (value <= 100) {
            return 1;
        } else if (value <= 150) {
            return 2;
        } else if (value <= 200) {
            return 3;
        } else if (value <= 300) {
            return 4;
        } else if (value <= 500) {
            return 5;
        } else {
            return 6;
        }
    }

}
