/*
 * Draws the hourly AQI trend: the hourly air-quality AQI list is turned into trend points by
 * AqiUtils and passed to the trend view. A response object already bound is skipped.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorbevio.brise.utils.AqiUtils;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.views.aqiHoursView.AirQualityTrendView;
import com.elvedex.views.aqiHoursView.AqiHoursView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

public class AqiHoursHolder extends AqiHolder {

    private AqiHoursView hoursView;
    private AirQualityTrendView trendView;

    public AqiHoursHolder(@NonNull View itemView) {
        super(itemView);
        hoursView =  itemView.findViewById(R.id.hours_view);
        trendView = itemView.findViewById(R.id.hours_view1);
    }

    static Logger LOG = LoggerFactory.getLogger("AqiTodayHoursHolder");
    WeatherResponse lastData;

    @Override
    public void bind(AqiHolder holder, int position, WeatherResponse data, City city) {
        // Checked before the null test, so binding null after real data also returns early and
        // keeps the drawn trend.
        if(lastData == data){
            return;
        }
        if(data == null){
            return ;
        }else{
            // Recorded before the hourly checks, so a response without hourly AQI is not examined
            // again and the old trend stays on screen.
            lastData = data;
            if(data.getHourly() != null && data.getHourly().getAirQuality() != null && CommonUtils.isNotEmpty(data.getHourly().getAirQuality().getAqiList())){
                List<AirQualityTrendView.TrendPoint> points = AqiUtils.toTrendPoints(data.getHourly().getAirQuality().getAqiList());
                // The second argument is passed as false on every call.
                trendView.setPoints(points,false);
            }
        }
    }

}
