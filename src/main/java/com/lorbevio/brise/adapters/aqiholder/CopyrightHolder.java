/*
 * Row with fixed content; bind does nothing because the layout alone defines it.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

public class CopyrightHolder extends AqiHolder {
    public CopyrightHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(AqiHolder holder, int position, WeatherResponse data, City city) {

    }
}
