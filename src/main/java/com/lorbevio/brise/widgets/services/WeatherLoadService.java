package com.lorbevio.brise.widgets.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Observer;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.models.WeatherViewModel;

/**
 * Base of the widget and notification services: shows the city's cached weather at once, then
 * loads fresh weather from the weather server, caches it and shows it, and stops.
 */
abstract class WeatherLoadService extends Service {

    private WeatherViewModel model;
    private Observer<WeatherResponse> weatherObserver;
    private Observer<Integer> errorObserver;

    /** The city to show, or null when there is none. */
    abstract City getCity();

    /** Shows the weather (null: none known yet). */
    abstract void show(City city, WeatherResponse weather);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final City city = getCity();
        if (city == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        show(city, CaiyunClient.getInstance().getWeather(city));
        release();
        model = new WeatherViewModel();
        weatherObserver = new Observer<WeatherResponse>() {
            @Override
            public void onChanged(WeatherResponse weather) {
                if (weather != null) {
                    CaiyunClient.getInstance().cacheWeather(weather, city);
                    show(city, weather);
                }
                release();
                stopSelf();
            }
        };
        errorObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                release();
                stopSelf();
            }
        };
        model.weatherData.observeForever(weatherObserver);
        model.errorData.observeForever(errorObserver);
        model.loadWeather(city);
        return START_NOT_STICKY;
    }

    private void release() {
        if (model != null) {
            model.weatherData.removeObserver(weatherObserver);
            model.errorData.removeObserver(errorObserver);
            model = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
