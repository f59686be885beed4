/*
 * Fills one day's AQI row in the daily list. Adapter positions 0 to 2 hold other rows, so position
 * minus 3 selects the forecast day. For that day it sets the formatted date, coloured red on
 * weekends, the level text, an icon level equal to the AQI, and the AQI as a whole number. On the
 * first day the live current AQI replaces the forecast value.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbevio.brise.utils.AqiUtils;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.common.utils.DateUtils;

import java.util.List;

import res.R;

public class AqiDailyHolder extends AqiHolder {

    private TextView timeView, levelView, valueView;
    private ImageView iconView;

    public AqiDailyHolder(@NonNull View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_time);
        iconView = itemView.findViewById(R.id.iv_aqi);
        levelView = itemView.findViewById(R.id.tv_aqi);
        valueView = itemView.findViewById(R.id.tv_aqi_value);
    }


    /**
     * Returns -1 when any link in the chain is null or the value will not parse, so callers can
     * tell "no current AQI" apart from a real value.
     */
    private int getAqiValue(WeatherResponse data){
        try {
            return NumberUtils.parseInt(data.getCurrent().getAqi().getIndex().getValue(),-1);
        }catch (Exception e){
            return -1;
        }
    }

    @Override
    public void bind(AqiHolder holder, int position, WeatherResponse data, City city) {
        if(data == null || data.getForecast() == null || data.getForecast().getDaily() == null){
            return;
        }
        List<WeatherForecast.Daily.Item> daily = data.getForecast().getDaily().getItems();
        // the first three rows are the bar, table and hours items
        int index = position - 3;
        // Rows beyond the forecast length keep their earlier contents.
        if(!CommonUtils.isValidIndex(daily,index)){
            return;
        }
        WeatherForecast.Daily.Item dayData = daily.get(index);
        if(dayData == null){
            return;
        }
        double aqi  = dayData.getAqi().getValue();
        String date = dayData.getDate();
        String dateStr = DateUtils.formatDate(date);
        // today shows the current AQI when it is available
        if(index == 0 && getAqiValue(data) != -1){
            aqi = getAqiValue(data);
        }
        // Truncates rather than rounds: 87.6 is shown as "87" and also becomes icon level 87.
        String aqiStr = "" + (int)aqi;
        String levelStr = AqiUtils.getLevelText(aqiStr);
        // One-character level texts get the "空气" prefix added in front.
        if(levelStr.length() == 1){
            levelStr = "空气"+levelStr;
        }
        this.timeView.setText(dateStr);
        this.timeView.setTextColor(DateUtils.isWeekend(date) ? Color.RED : Color.rgb(78,78,78));
        this.levelView.setText(levelStr);
        this.iconView.setImageLevel((int)aqi);
        this.iconView.setVisibility(View.VISIBLE);
        this.valueView.setText(aqiStr);
    }



}
