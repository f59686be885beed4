/*
 * Draws the hourly trend chart for up to 24 hours and sets the sunrise and sunset texts from the
 * first astro entry. bind ignores null responses and the response it already drew. The chart is
 * hidden when hourly data is missing or when the temperature or wind lists fail the non-empty
 * check; otherwise both lists are cut to a common length before the chart data is built.
 */
package com.lorbevio.brise.adapters.weatherholder.cards;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;
import android.widget.TextView;

import com.elvedex.caiyundata.responses.weather.HourlyData;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.views.qtview.HorizontalTrendView;

import androidx.annotation.NonNull;

import chart.ChartDataUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.AppResources;

public class HoursHolder extends WeatherHolder {
    WeatherResponse weather;
    boolean hasData = false;
    HorizontalTrendView hoursView;
    static Logger logger = LoggerFactory.getLogger("HoursHolder");
    TextView sunriseText, sunsetText;

    public HoursHolder(@NonNull View itemView) {
        super(itemView);
        sunriseText = itemView.findViewById(AppResources.Id.tv_sunrise);
        sunsetText = itemView.findViewById(AppResources.Id.tv_sunset);
        hoursView = itemView.findViewById(AppResources.Id.qt_hours_view);
    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
        logger.info("mTvRealMsg.requestFocus()");
        // A reference match means the texts and chart already reflect this response.
        if (this.weather == weather) {
            return;
        }
        if (weather == null) {
            return;
        }
        // Recorded before any reads, so a response that ends with the chart hidden is not
        // reprocessed on the next bind.
        this.weather = weather;
        // The times come from the first astro entry. Any failure leaves the previous sunrise and
        // sunset texts in place and lets the chart still be drawn.
        try {
            String sunRiseStr = weather.getForecast().getAstros().get(0).getSunrise().getTime();
            String sunSetStr = weather.getForecast().getAstros().get(0).getSunset().getTime();
            sunriseText.setText(sunRiseStr);
            sunsetText.setText(sunSetStr);
        } catch (Exception exception) {
        }
        HourlyData hourlyData = weather.getHourly();
        if (hourlyData == null) {
            hoursView.setVisibility(View.GONE);
            return;
        }
        List<HourlyData.Temperature> realTemps = hourlyData.getTemperatures();
        List<HourlyData.Wind> realWinds = hourlyData.getWinds();
        // The chart needs both series, so it is drawn only when temperatures and winds both pass
        // isNotEmpty.
        if (CommonUtils.isNotEmpty(realTemps) && CommonUtils.isNotEmpty(realWinds)) {
            // show at most 24 hours
            int count = Math.min(realTemps.size(), realWinds.size());
            // Example: 48 temperatures and 30 winds give count = 24; 10 and 12 give count = 10.
            // Both lists are cut to the same length count.
            count = Math.min(count, 24);
            List<HourlyData.Temperature> temps = realTemps.subList(0, count);
            List<HourlyData.Wind> winds = realWinds.subList(0, count);
            if (temps.size() == winds.size()) {
                hourlyData.getPrecipitation().getItems();
                // The range 0 to count matches the sublists above, so the chart covers the same
                // hours as the cut lists.
                hoursView.setWeatherData(ChartDataUtils.buildHoursData(weather, 0, count));
                return;
            }
        }
        // Reached when either list fails isNotEmpty, which hides the chart for this response.
        hoursView.setVisibility(View.GONE);
    }
}
