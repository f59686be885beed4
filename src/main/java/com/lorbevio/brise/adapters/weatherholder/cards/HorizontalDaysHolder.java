/*
 * Shows the daily forecast in a horizontal chart under a title switch and reports taps on a day.
 * bind reloads the switch state on every call, but feeds the chart only when a new response
 * reference arrives. It installs a listener that turns the tapped column into a forecast day,
 * shifting by one when the view shows a yesterday column, and posts that day's date as a
 * DaysSelectedEvent on the default EventBus.
 */
package com.lorbevio.brise.adapters.weatherholder.cards;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorbevio.brise.adapters.listeners.WidgetClickListener;
import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.brise.views.DaysTitleSwitch;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.views.qtview.HorizontalDaysView;

import androidx.annotation.NonNull;

import chart.ChartDataUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.config.AppResources;

public class HorizontalDaysHolder extends WeatherHolder {
    DaysTitleSwitch titleSwitch;
    HorizontalDaysView daysView;
    /**
     * The response last given to daysView. bind checks it by reference, and the tap listener reads
     * it.
     */
    WeatherResponse boundWeather;
    WeatherResponse lastWeather;
    Fragment fragment;
    static Logger logger = LoggerFactory.getLogger("HorizontalDaysHolder");

    public HorizontalDaysHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        // Assigned before bindViews, which calls fragment.getActivity() for the widget button.
        // Reversing the two lines would throw a NullPointerException there.
        this.fragment = fragment;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        daysView = itemView.findViewById(AppResources.Id.qt_days_view);
        titleSwitch = itemView.findViewById(AppResources.Id.title_switch);
        titleSwitch.setSwitchVisible(true);
        itemView.findViewById(AppResources.Id.btn_widget).setOnClickListener(new WidgetClickListener(fragment.getActivity()));
    }

    @Override
    public void updateWeather(WeatherResponse weather) {
        if (weather == null) {
            return;
        }
        if (weather != lastWeather) {
            lastWeather = weather;
        }
    }

    @Override
    public void bind(WeatherHolder holder, int position, WeatherResponse weather, City city) {
        // Placed before the null and same-response checks, so the switch state is reloaded on
        // every bind even when the chart is left as it is.
        titleSwitch.loadSwitchState();
        if (weather == null) {
            return;
        }
        if (weather == boundWeather) {
            return;
        }
        boundWeather = weather;
        // hasYesterday tells the view whether its data begins one day before the forecast list;
        // the listener uses the same flag to shift indices back.
        daysView.setData(WeatherTextUtils.hasYesterday(weather), ChartDataUtils.buildDaysData(weather));
        // The listener reads boundWeather when a day is tapped, so it always indexes the most recently
        // bound response.
        daysView.setSelectedListener(new HorizontalDaysView.SelectedListener() {
            @Override
            public void onSelected(int index) {
                try {
                    // the view shows an extra leading day that is not in the forecast list
                    if (WeatherTextUtils.hasYesterday(boundWeather)) {
                        // Example: with a yesterday column, tapping column 3 reads forecast day 2,
                        // while tapping column 0 gives -1, so get throws and the tap is dropped
                        // without posting.
                        index = index - 1;
                    }
                    List<WeatherForecast.DayItem> itemList = boundWeather.getForecast().getDays();
                    EventBus.getDefault().post(new DaysSelectedEvent(itemList.get(index).getDate()));
                } catch (Exception e) {
                    // Any out-of-range index or missing forecast ends here, so no event is posted
                    // for that tap.
                    e.printStackTrace();
                }
            }
        });
    }
}
