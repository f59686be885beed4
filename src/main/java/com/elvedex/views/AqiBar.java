package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elvedex.ring.views.AqiRingView;

/**
 * The AQI gauge of the weather and air-quality cards: the AQI ring (styleable aqiBar), set with
 * setAqi(aqi, durationMs).
 */
public class AqiBar extends AqiRingView {

    public AqiBar(Context context) {
        super(context);
    }

    public AqiBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AqiBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
