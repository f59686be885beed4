/*
 * Occupies a row in the weather list with a fixed view and no data; bind ignores every argument,
 * so the row never changes after inflation.
 */
package com.lorbevio.brise.adapters.weatherholder;

import android.view.View;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

import androidx.annotation.NonNull;

public class PlaceholderHolder extends WeatherHolder {

    public PlaceholderHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(WeatherHolder holder, int pos, WeatherResponse data, City city) {

    }


}
