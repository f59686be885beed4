/*
 * Navigation row with fixed content; bind leaves the inflated layout unchanged, and create also
 * falls back to it.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

public class WeatherNavHolder extends AqiHolder {
    public WeatherNavHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AqiHolder holder, int position, WeatherResponse data, City city) {

    }
}
