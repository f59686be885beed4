package com.lorbevio.brise.utils;

import com.elvedex.caiyundata.responses.weather.HourlyData;
import com.elvedex.common.NumberUtils;
import com.elvedex.views.aqiHoursView.AirQualityTrendView;

import java.util.ArrayList;
import java.util.List;

import weather.ui.AqiHelper;

/** AQI words and the hourly AQI trend points. */
public class AqiUtils {

    /** The level of an AQI in words: "优", "良", "轻度污染" … (an unparsable value counts as 0). */
    public static String getLevelText(String aqi) {
        String label = AqiHelper.getAqiLabel(NumberUtils.parseInt(aqi, 0), false);
        return label.startsWith("空气") ? label.substring(2) : label;
    }

    /** One point per hour: label "HH时" and the AQI. */
    public static List<AirQualityTrendView.TrendPoint> toTrendPoints(List<HourlyData.Value> values) {
        List<AirQualityTrendView.TrendPoint> points = new ArrayList<>();
        if (values == null) {
            return points;
        }
        for (HourlyData.Value value : values) {
            points.add(new AirQualityTrendView.TrendPoint(hourLabel(value.getDatetime()), (int) Math.round(value.getValue())));
        }
        return points;
    }

    /** "2025-06-01 08:00" → "08时". */
    static String hourLabel(String datetime) {
        if (datetime == null || datetime.length() < 13) {
            return datetime == null ? "" : datetime;
        }
        return datetime.substring(11, 13) + "时";
    }
}
