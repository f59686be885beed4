/*
 * Widget variant of WeatherLoadService: it loads weather for the widget city and draws every
 * placed widget, first with cached weather, then with fresh weather.
 */
package com.lorbevio.brise.widgets.services;

import android.content.Context;
import android.content.Intent;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.lorbevio.brise.widgets.helper.CityHelper;

/** Refreshes the home-screen widgets with the widget city's weather. */
public class AppWidgetUpdateService extends WeatherLoadService {

    /**
     * CityHelper.checkWidgets starts this only when a widget is placed; a null widget city makes
     * the base service stop at once.
     */
    public static void start(Context context) {
        context.startService(new Intent(context, AppWidgetUpdateService.class));
    }

    @Override
    City getCity() {
        return CityHelper.getWidgetCity();
    }

    @Override
    void show(City city, WeatherResponse weather) {
        CityHelper.updateWidgets(this, city, weather);
    }
}
