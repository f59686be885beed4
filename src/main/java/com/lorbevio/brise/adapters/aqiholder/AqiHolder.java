/*
 * Common base and factory for the rows of the AQI screen. The TYPE_ constants are view types, and
 * create maps each one to its layout and holder subclass. Each subclass fills its row in bind from
 * a WeatherResponse and City. onWeatherUpdated is an empty hook that subclasses may override.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

import res.R;

public abstract class AqiHolder extends RecyclerView.ViewHolder {

    public static final int TYPE_AQI_BAR = 0;
    public static final int TYPE_AQI_TABLE = 1;
    public static final int TYPE_AQI_HOURS = 2;
    public static final int TYPE_AQI_DAILY = 3;
    public static final int TYPE_WEATHER_NAV = 4;
    public static final int TYPE_COPYRIGHT = 5;



    public static AqiHolder create(ViewGroup parent, int type){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (type){
            case TYPE_AQI_BAR:
               return new AqiBarHolder(inflater.inflate(R.layout.aqi_today_bar_adapter, parent , false));
            case TYPE_AQI_TABLE:
               return new AqiTableHolder(inflater.inflate(R.layout.aqi_today_table_adapter, parent , false));
            case TYPE_AQI_HOURS:
                return new AqiHoursHolder(inflater.inflate(R.layout.aqi_today_hours_adapter, parent , false));
            case TYPE_AQI_DAILY:
               return new AqiDailyHolder(inflater.inflate(R.layout.aqi_15_days_adapter, parent , false));
            case TYPE_WEATHER_NAV:
               return new WeatherNavHolder(inflater.inflate(R.layout.weather_nav_adapter, parent , false));

            case TYPE_COPYRIGHT:
                    return new CopyrightHolder(inflater.inflate(R.layout.coyp_right_layout, parent , false));
        }
        // Any unlisted type, for example 9, gets a weather navigation row rather than an
        // exception.
        return new WeatherNavHolder(inflater.inflate(R.layout.weather_nav_adapter, parent , false));
    }

    public AqiHolder(@NonNull View itemView) {
        super(itemView);
    }


    public void onWeatherUpdated(WeatherResponse data){
    }

    /**
     * holder and position come from the caller; only AqiDailyHolder uses position, to find its
     * forecast day.
     */
    public abstract void bind(AqiHolder holder, int position, WeatherResponse data, City city);
}
