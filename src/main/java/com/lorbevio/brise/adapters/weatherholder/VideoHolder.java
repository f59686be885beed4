/*
 * Holds a video row's view without binding anything: the constructor only passes the view up and
 * bind ignores its arguments.
 */
package com.lorbevio.brise.adapters.weatherholder;

import android.view.View;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VideoHolder extends WeatherHolder {
    Logger logger = LoggerFactory.getLogger("VideoHolder");
    public VideoHolder(@NonNull View itemView) {
        super(itemView);

    }

    @Override
    public void bind(WeatherHolder holder, int pos, WeatherResponse data, com.elvedex.city.City city) {

    }


}
