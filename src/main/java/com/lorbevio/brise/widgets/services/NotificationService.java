package com.lorbevio.brise.widgets.services;

import android.content.Context;
import android.content.Intent;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.lorbevio.brise.widgets.notification.NotificationHelper;

/**
 * Keeps the weather notification of the current city up to date (and the widgets, which show the
 * same fresh weather when the widget city is that city).
 */
public class NotificationService extends WeatherLoadService {

    public static void start(Context context) {
        context.startService(new Intent(context, NotificationService.class));
    }

    @Override
    City getCity() {
        return NotificationHelper.isNotificationOpen(this) ? CityHelper.getCurrentCity() : null;
    }

    @Override
    void show(City city, WeatherResponse weather) {
        NotificationHelper.showNotification(this, city, weather);
        City widgetCity = CityHelper.getWidgetCity();
        if (weather != null && widgetCity != null && widgetCity.getKey().equals(city.getKey()) && CityHelper.hasWidgets(this)) {
            CityHelper.updateWidgets(this, city, weather);
        }
    }
}
