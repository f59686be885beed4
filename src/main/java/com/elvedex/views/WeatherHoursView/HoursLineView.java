package com.elvedex.views.WeatherHoursView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawing area of the hourly line in weather_hours_view2.
 */
public class HoursLineView extends View {

    public HoursLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
