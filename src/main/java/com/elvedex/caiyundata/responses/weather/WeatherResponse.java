package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;

/**
 * Weather of one place as the weather server sends it: realtime conditions, the minutely rain
 * description, hourly and daily forecasts, alerts and the place. The city store caches the whole
 * object as JSON. Getters that are synonyms (realtime/current, minutely/precipitation,
 * forecast/daily, alert/alerts) read the same field.
 */
public class WeatherResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /** When the server made this answer, epoch milliseconds. */
    private long updateTime;
    /** The day the answer is for, yyyy-MM-dd. */
    private String date;
    private Location location;
    private CurrentWeather realtime;
    private Minutely minutely;
    private HourlyData hourly;
    private WeatherForecast daily;
    private Alerts alert;

    public long getUpdateTime() {
        return updateTime;
    }

    public String getDate() {
        return date;
    }

    public Location getLocation() {
        return location;
    }

    public CurrentWeather getRealtime() {
        return realtime;
    }

    public CurrentWeather getCurrent() {
        return realtime;
    }

    public Minutely getMinutely() {
        return minutely;
    }

    public Minutely getPrecipitation() {
        return minutely;
    }

    public HourlyData getHourly() {
        return hourly;
    }

    public WeatherForecast getForecast() {
        return daily;
    }

    public WeatherForecast getDaily() {
        return daily;
    }

    public boolean hasAlert() {
        return alert != null && alert.getAlertList() != null && !alert.getAlertList().isEmpty();
    }

    public AlertData getAlert() {
        return alert;
    }

    public boolean hasAlerts() {
        return hasAlert();
    }

    public Alerts getAlerts() {
        return alert;
    }

    @Override
    public String toString() {
        return "WeatherResponse{date=" + date + ", updateTime=" + updateTime
                + ", district=" + (location == null ? null : location.getDistrict())
                + ", realtime=" + realtime + "}";
    }

    /** The place the weather is for. */
    public static class Location implements Serializable {
        private static final long serialVersionUID = 1L;
        private String district;
        private double longitude;
        private double latitude;

        public String getDistrict() {
            return district;
        }
    }

    /** Rain of the next two hours in words. */
    public static class Minutely implements Serializable {
        private static final long serialVersionUID = 1L;
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
