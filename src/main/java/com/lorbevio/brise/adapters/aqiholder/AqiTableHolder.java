/*
 * Shows the six pollutant readings of the current AQI in a table of TableItemView cells. Each cell
 * gets a label, the raw value string, a description and a unit, with CO in mg/m³ and the others in
 * μg/m³.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorbevio.brise.adapters.aqiholder.views.TableItemView;
import com.elvedex.caiyundata.responses.weather.CurrentWeather;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

import res.R;

public class AqiTableHolder extends AqiHolder {


    private TableItemView
        pm25Item,pm10Item,so2Item,no2Item,coItem,o3Item;

    public AqiTableHolder(@NonNull View itemView) {
        super(itemView);

        pm25Item = itemView.findViewById(R.id.tab_pm25);
        pm10Item = itemView.findViewById(R.id.tab_pm10);
        so2Item = itemView.findViewById(R.id.tab_s02);
        no2Item = itemView.findViewById(R.id.tab_no2);
        coItem = itemView.findViewById(R.id.tab_co);
        o3Item = itemView.findViewById(R.id.tab_03);
    }

    WeatherResponse lastData;

    @Override
    public void bind(AqiHolder holder, int position, WeatherResponse data, City city) {
        // A response without daily forecasts is refused even though only current data is shown.
        if(data == null || data.getForecast() == null || data.getForecast().getDaily() == null){
            return;
        }
        if(data == lastData){
            return;
        }
        // Set before the current-AQI check, so a response missing it leaves the previous values in
        // place and is not checked again.
        lastData = data;
        if(data.getCurrent() == null || data.getCurrent().getAqi() == null){
            return;
        }

        CurrentWeather.Aqi aqi = data.getCurrent().getAqi();
        String pm25 = aqi.getPm25();
        String pm10 = aqi.getPm10();
        String so2 = aqi.getSo2();
        String no2 = aqi.getNo2();
        String co = aqi.getCo();
        String o3 = aqi.getO3();

        pm25Item.setData("PM2.5",pm25,"可入肺颗粒物","μg/m³");
        pm10Item.setData("PM10",pm10,"可吸入颗粒物","μg/m³");
        so2Item.setData("SO2",so2,"二氧化硫","μg/m³");
        no2Item.setData("NO2",no2,"二氧化氮","μg/m³");
        coItem.setData("CO",co,"一氧化碳","mg/m³");
        o3Item.setData("O3",o3,"臭氧","μg/m³");
    }
}
