/*
 * Binds nothing: the constructor only hands the item view to WeatherHolder, and setData ignores
 * all of its arguments, so the row shows whatever its layout already contains.
 */
package com.lorbevio.brise.adapters.weatherholder.hy;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.view.View;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmptyVideoHolder  extends WeatherHolder {
    Logger log= LoggerFactory.getLogger("VideoHolderHy");

    public EmptyVideoHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setData(WeatherHolder holder, int position, WeatherResponse weather, City city) {

    }
}
