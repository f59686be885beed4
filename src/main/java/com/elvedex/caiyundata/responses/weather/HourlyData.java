/*
 * Keeps the parsed hours once and builds each view on demand by walking them in order, so item i
 * of every view belongs to hour i. A list of 24 hours gives 24 temperatures, 24 winds, and 24
 * precipitation and AQI values. Each view call allocates fresh objects, so repeated calls in a
 * drawing loop rebuild them every time.
 */
package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The hourly forecast: one {@link Hour} per hour (datetime yyyy-MM-dd HH:mm); temperatures,
 * winds, precipitation and AQI are views of the same hours.
 */
public class HourlyData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the answer has no hours; read only through hours().
     */
    private List<Hour> hours;

    private List<Hour> hours() {
        // The empty substitute is not stored, so a null list stays null and every view then comes
        // back empty instead of failing.
        return hours == null ? new ArrayList<Hour>() : hours;
    }

    public List<Temperature> getTemperatures() {
        List<Temperature> list = new ArrayList<>();
        for (Hour h : hours()) {
            // Copies the hour's time and sky code beside the temperature, so a chart needs no
            // second lookup.
            list.add(new Temperature(h.datetime, h.temperature, h.skycon));
        }
        return list;
    }

    public List<Wind> getWinds() {
        List<Wind> list = new ArrayList<>();
        for (Hour h : hours()) {
            list.add(new Wind(h.datetime, h.windSpeed, h.windDirection));
        }
        return list;
    }

    public Precipitation getPrecipitation() {
        List<Value> list = new ArrayList<>();
        for (Hour h : hours()) {
            // Precipitation and AQI share the Value shape: a time plus one number.
            list.add(new Value(h.datetime, h.precipitation));
        }
        return new Precipitation(list);
    }

    public AirQuality getAirQuality() {
        List<Value> list = new ArrayList<>();
        for (Hour h : hours()) {
            list.add(new Value(h.datetime, h.aqi));
        }
        return new AirQuality(list);
    }

    /** One hour as the server sends it: °C, sky code, wind km/h and degrees, mm/h, AQI. */
    public static class Hour implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * These fields have no getters; the enclosing class reads them directly, which Java allows
         * between nested and outer classes.
         */
        private String datetime;
        /**
         * A numeric field missing from the answer stays at the default 0, which looks the same as
         * a real zero reading.
         */
        private double temperature;
        private String skycon;
        private double windSpeed;
        private double windDirection;
        private double precipitation;
        private double aqi;
    }

    public static class Temperature implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String datetime;
        private final double value;
        private final String skycon;

        Temperature(String datetime, double value, String skycon) {
            this.datetime = datetime;
            this.value = value;
            this.skycon = skycon;
        }

        public String getDatetime() {
            return datetime;
        }

        public double getValue() {
            return value;
        }

        public String getSkycon() {
            return skycon;
        }
    }

    public static class Wind implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String datetime;
        private final double speed;
        private final double direction;

        Wind(String datetime, double speed, double direction) {
            this.datetime = datetime;
            this.speed = speed;
            this.direction = direction;
        }

        public String getDatetime() {
            return datetime;
        }

        public double getSpeed() {
            return speed;
        }

        public double getDirection() {
            return direction;
        }
    }

    /** An hourly reading. */
    public static class Value implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Differs from CurrentWeather.Value, which wraps text; here each item carries a time and a
         * double.
         */
        private final String datetime;
        private final double value;

        Value(String datetime, double value) {
            this.datetime = datetime;
            this.value = value;
        }

        public String getDatetime() {
            return datetime;
        }

        public double getValue() {
            return value;
        }
    }

    public static class Precipitation implements Serializable {
        private static final long serialVersionUID = 1L;
        private final List<Value> items;

        Precipitation(List<Value> items) {
            // Keeps the list it is given, and getItems returns that same list.
            this.items = items;
        }

        public List<Value> getItems() {
            return items;
        }
    }

    public static class AirQuality implements Serializable {
        private static final long serialVersionUID = 1L;
        private final List<Value> aqiList;

        AirQuality(List<Value> aqiList) {
            // Same as Precipitation: the list built by getAirQuality is kept and returned as is.
            this.aqiList = aqiList;
        }

        public List<Value> getAqiList() {
            return aqiList;
        }
    }
}
