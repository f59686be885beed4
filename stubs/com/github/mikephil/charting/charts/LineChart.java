// Stand-in for MPAndroidChart's LineChart (library not served by any registry). The app only names it
// as a view type in its view bindings (ui/binding/WeatherHoursViewBinding, AqiHoursViewBinding), so
// this is a plain View that layouts can hold; it draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
