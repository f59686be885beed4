/*
 * Shows the current AQI on an AqiBar row. bind skips responses that lack daily forecasts, and
 * skips the same response object a second time, so the bar is not reset on every rebind. Any
 * exception thrown while reading the value is logged, and the bar is left as it was.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.NumberUtils;
import com.elvedex.views.AqiBar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

public class AqiBarHolder extends AqiHolder {

    private AqiBar bar;

    public AqiBarHolder(@NonNull View itemView) {
        super(itemView);
        bar = itemView.findViewById(R.id.aqi_bar);
    }

    static Logger LOG = LoggerFactory.getLogger("AqiTodayBarHolder");
    WeatherResponse lastData;

    @Override
    public void bind(AqiHolder holder, int position, WeatherResponse data, City city) {
        try {
            if(data == null || data.getForecast() == null || data.getForecast().getDaily() == null){
                return;
            }
            // lastData is set only after these checks, so a rejected response is tested again on
            // the next bind.
            if(data == lastData){
                return;
            }
            lastData = data;
            // A missing or unparsable index becomes 0.
            int aqi  = NumberUtils.parseInt(data.getCurrent().getAqi().getIndex().getValue(),0);
            this.bar.setAqi(aqi,600);
        }catch (Exception e){
            LOG.info("setAqiError:",e);
        }
    }


}
