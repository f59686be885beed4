package com.lorbevio.brise.widgets.helper;

import com.elvedex.caiyundata.responses.weather.CurrentWeather;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;

/**
 * The short texts the widget and the notification show for a city's weather: the place, the
 * temperature now, today's sky and range, and the air quality.
 */
public class WeatherLines {

    public static String cityName(City city) {
        if (city == null) {
            return "";
        }
        return city.getName() != null ? city.getName() : city.getCityName();
    }

    /** Today in the forecast: the day of the answer's date, else the first day. */
    public static WeatherForecast.DayItem today(WeatherResponse weather) {
        WeatherForecast forecast = weather == null ? null : weather.getForecast();
        if (forecast == null || forecast.getDayCount() == 0) {
            return null;
        }
        for (WeatherForecast.DayItem day : forecast.getDays()) {
            if (day.getDate() != null && day.getDate().equals(weather.getDate())) {
                return day;
            }
        }
        return forecast.getDayAt(0);
    }

    /** "29°", or "--" without weather. */
    public static String temperature(WeatherResponse weather) {
        if (weather == null || weather.getRealtime() == null) {
            return "--";
        }
        return Math.round(weather.getRealtime().getTemperature()) + "°";
    }

    /** Today's sky in words and the range, e.g. "晴转多云 22~31°". */
    public static String sky(WeatherResponse weather) {
        WeatherForecast.DayItem day = today(weather);
        if (day == null) {
            return "暂无天气数据";
        }
        StringBuilder sb = new StringBuilder();
        if (day.getDescription() != null) {
            sb.append(day.getDescription()).append(' ');
        }
        sb.append(day.getText() != null ? day.getText() : Math.round(day.getMin()) + "~" + Math.round(day.getMax()) + "°");
        return sb.toString();
    }

    /** "空气优 45", or "" when the answer has no air quality. */
    public static String air(WeatherResponse weather) {
        CurrentWeather now = weather == null ? null : weather.getRealtime();
        CurrentWeather.Aqi aqi = now == null ? null : now.getAqi();
        if (aqi == null || aqi.getAqi().getValue() == null) {
            return "";
        }
        String level = aqi.getQuality().getLevel();
        return "空气" + (level == null ? "" : level) + " " + aqi.getAqi().getValue();
    }
}
