package com.elvedex.views.aqiHoursView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ui.binding.AqiHoursViewBinding;

/**
 * Hourly AQI strip of the air-quality page: the aqi_hours_view layout (a scrolling chart over a
 * row of hourly values).
 */
public class AqiHoursView extends FrameLayout {
    public AqiHoursView(Context context) {
        this(context, null);
    }

    public AqiHoursView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AqiHoursViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
