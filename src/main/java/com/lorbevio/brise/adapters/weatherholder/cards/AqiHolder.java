/*
 * Shows the AQI for today, tomorrow and the day after on three animated bars. bind skips null
 * responses and responses it already drew, compared by reference. It takes today's value from the
 * realtime reading and falls back to the day-0 forecast when that reading is missing, while the
 * other two bars use the forecast for days 1 and 2. Taps on the more text or on the days area post
 * an AqiClickEvent(0) on the default EventBus for other code to handle.
 */
package com.lorbevio.brise.adapters.weatherholder.cards;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevio.brise.events.AqiClickEvent;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.NumberUtils;
import com.elvedex.views.AqiBar;

import androidx.annotation.NonNull;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.AppResources;

public class AqiHolder extends WeatherHolder {
    Logger logger = LoggerFactory.getLogger("AqiHolder");
    /**
     * Passed to every setAqi call, so all three bars animate over the same length.
     */
    private static final int animDuration = 500;
    LinearLayout aqiRoot;
    LinearLayout todayHolder;
    AqiBar todayBar;
    LinearLayout tomorrowHolder;
    AqiBar tomorrowBar;
    LinearLayout afterTomorrowHolder;
    AqiBar afterTomorrowBar;
    /**
     * The last response bind accepted. It is compared by reference, so a new object with the same
     * content is still redrawn.
     */
    WeatherResponse weather;
    TextView moreText;
    View rootView;

    public AqiHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        bindViews(itemView);
    }

    /**
     * Follows the realtime, air and AQI chain and parses the value with -1 as the fallback. An
     * exception anywhere in the chain is caught and also yields -1, the marker bind treats as
     * unavailable.
     */
    private int getAqiIndex(WeatherResponse weatherResponse) {
        try {
            String aqiStr = weatherResponse.getRealtime().getAirNow().getAqi().getValue();
            return NumberUtils.parseInt(aqiStr, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void bindViews(View itemView) {
        moreText = itemView.findViewById(AppResources.Id.tv_more);
        aqiRoot = itemView.findViewById(AppResources.Id.aqi_root);

        todayHolder = itemView.findViewById(AppResources.Id.today_holder);
        todayBar = itemView.findViewById(AppResources.Id.aqi_bar_today);
        tomorrowHolder = itemView.findViewById(AppResources.Id.tomorrow_holder);
        tomorrowBar = itemView.findViewById(AppResources.Id.aqi_bar_tomorrow);
        afterTomorrowHolder = itemView.findViewById(AppResources.Id.after_tomorrow_holder);
        afterTomorrowBar = itemView.findViewById(AppResources.Id.aqi_bar_after_tomorrow);

        // The more text and the days area post the same event with the same argument, so either
        // tap reaches the same handler.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new AqiClickEvent(0));
            }
        });
        itemView.findViewById(AppResources.Id.aqi_days_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new AqiClickEvent(0));
            }
        });
    }

    private void applyAqiValues() {
        try {
            int index = 45;
            todayBar.setAqi(index, animDuration);
            index = 345;
            tomorrowBar.setAqi(index, animDuration);
            index = 145;
            afterTomorrowBar.setAqi(index, animDuration);
        } catch (Exception e) {
            logger.error("setAqiError:{}", e);
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
        if (weather == null) {
            return;
        }
        try {
            // Same reference means the bars already show this data, so the animation is not
            // replayed.
            if (weather == this.weather) {
                return;
            }
            // Stored before the reads below. If they throw, the next bind with the same object
            // returns early instead of retrying.
            this.weather = weather;
            List<WeatherForecast.AirQuality.AqiItem> aqiItems = weather.getForecast().getAirQuality().getAqiItems();
            int todayIndex = getAqiIndex(weather);
            // Forecast AQI for day offsets 0, 1 and 2 of the item list, taken from
            // WeatherTextUtils.getDayAqi.
            int todayAqiIndex = WeatherTextUtils.getDayAqi(aqiItems, 0);
            int tomorrowAqi = WeatherTextUtils.getDayAqi(aqiItems, 1);
            int afterTomorrowAqi = WeatherTextUtils.getDayAqi(aqiItems, 2);

            // fall back to the forecast value when the current AQI is unavailable
            if (todayIndex == -1) {
                // Example: a missing realtime value gives -1, so a day-0 forecast of 80 is drawn
                // on the today bar instead.
                todayIndex = todayAqiIndex;
            }

            todayBar.setAqi(todayIndex, animDuration);
            tomorrowBar.setAqi(tomorrowAqi, animDuration);
            afterTomorrowBar.setAqi(afterTomorrowAqi, animDuration);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("setAqiError:", e);
        }
    }
}
