/*
 * Builds one spoken text from a weather response: the city name if given, the current sky, rounded
 * temperature and air description, then a sentence each for today and tomorrow, then the minutely
 * description. buildSpeakText assembles it and calls appendDay for days 0 and 1, and buildText
 * only forwards to it.
 */
package com.lorbevio.brise.utils;

import com.elvedex.caiyundata.responses.weather.CurrentWeather;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;

/**
 * The weather of a city as one text to read aloud: the sky and temperature now, the air, today's
 * and tomorrow's forecast.
 */
public class ShareTextUtils {

    public static String buildSpeakText(String cityName, WeatherResponse weather) {
        // With no weather the result is empty, without even the city name.
        if (weather == null) {
            return "";
        }
        WeatherTextUtils words = WeatherTextUtils.getInstance();
        StringBuilder text = new StringBuilder();
        if (cityName != null) {
            text.append(cityName).append("，");
        }
        CurrentWeather now = weather.getRealtime();
        if (now != null) {
            text.append("现在").append(words.getSkyconText(now.getSkycon()))
                    .append("，气温").append(Math.round(now.getTemperature())).append("度");
            // The air part is added only when the description value is present; the sentence still
            // ends with "。".
            if (now.getAqi() != null && now.getAqi().getDescription().getValue() != null) {
                text.append("，空气质量").append(now.getAqi().getDescription().getValue());
            }
            text.append("。");
        }
        WeatherForecast daily = weather.getDaily();
        appendDay(text, "今天", daily, 0);
        appendDay(text, "明天", daily, 1);
        // The minutely description comes last and gets its own full stop.
        if (weather.getMinutely() != null && weather.getMinutely().getDescription() != null) {
            text.append(weather.getMinutely().getDescription()).append("。");
        }
        return text.toString();
    }

    private static void appendDay(StringBuilder text, String name, WeatherForecast daily, int index) {
        // A missing forecast or day skips the whole sentence. For example, min 19.6 and max 28.4
        // give "19到28度。".
        WeatherForecast.DayItem day = daily == null ? null : daily.getDayAt(index);
        if (day == null) {
            return;
        }
        text.append(name).append(WeatherTextUtils.getInstance().getDailyWeatherText(daily, index))
                .append("，").append(Math.round(day.getMin())).append("到").append(Math.round(day.getMax())).append("度。");
    }

    /** The same text; the other card style passes the city's id where a name is read. */
    public static String buildText(String cityName, WeatherResponse weather) {
        return buildSpeakText(cityName, weather);
    }
}
