/*
 * Conditions at the moment, with the air quality nested as Aqi. Aqi keeps its readings as raw
 * strings and wraps them on each call in small Value and Quality holders, so a screen can read
 * getValue or getLevel, whichever form it expects.
 */
package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;

/**
 * Conditions now: temperature (°C), sky condition code and the air quality (China standard AQI).
 * getAirQuality/getAir/getAirNow/getAqi are the same air quality.
 */
public class CurrentWeather implements Serializable {
    private static final long serialVersionUID = 1L;

    private double temperature;
    private String skycon;
    /**
     * May be null, and getAqi, getAirQuality, getAir and getAirNow all return this same object, so
     * each caller must check it.
     */
    private Aqi aqi;

    public double getTemperature() {
        return temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public Aqi getAqi() {
        return aqi;
    }

    public Aqi getAirQuality() {
        return aqi;
    }

    public Aqi getAir() {
        return aqi;
    }

    public Aqi getAirNow() {
        return aqi;
    }

    @Override
    public String toString() {
        // Leaves out aqi, so logs show only temperature and skycon.
        return "CurrentWeather{temperature=" + temperature + ", skycon=" + skycon + "}";
    }

    /** Air quality now: the AQI, its words and the pollutant readings (may be null). */
    public static class Aqi implements Serializable {
        private static final long serialVersionUID = 1L;
        private String value;
        private String description;
        private String pm25;
        private String pm10;
        private String so2;
        private String no2;
        private String co;
        private String o3;

        /**
         * A new wrapper on each call, never null itself, though its getValue is null when the
         * reading was missing; getIndex returns an equal wrapper.
         */
        public Value getAqi() {
            return new Value(value);
        }

        public Value getIndex() {
            return new Value(value);
        }

        public Value getDescription() {
            return new Value(description);
        }

        /**
         * Same text as getDescription, wrapped so that it reads as getLevel.
         */
        public Quality getQuality() {
            return new Quality(description);
        }

        public String getPm25() {
            return pm25;
        }

        public String getPm10() {
            return pm10;
        }

        public String getSo2() {
            return so2;
        }

        public String getNo2() {
            return no2;
        }

        public String getCo() {
            return co;
        }

        public String getO3() {
            return o3;
        }
    }

    /** One reading as text. */
    public static class Value implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String value;

        /**
         * Package-private, so only Aqi creates these.
         */
        Value(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the same string as getValue.
         */
        public String getChnValue() {
            return value;
        }
    }

    /** The air quality level in words ("优", "良"...). */
    public static class Quality implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String level;

        /**
         * Package-private; the level is the description text taken from Aqi.
         */
        Quality(String level) {
            this.level = level;
        }

        public String getLevel() {
            return level;
        }
    }
}
