/*
 * Holds the daily forecast as one list of DayItem and derives per-day views from it: each view
 * method walks getTemperatures in order and builds a new list, so index i of every view belongs to
 * the same day as days[i]. Views are rebuilt on every call and never cached, and when days is null
 * every view is empty, while getDays still returns null. Yesterday's day is kept apart and appears
 * in no view or count. The life index groups are passed through unchanged.
 */
package com.elvedex.caiyundata.responses.weather;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The daily forecast: one {@link DayItem} per day (date yyyy-MM-dd, the day key the cards compare
 * with) and the life indexes per day. The list views (temperatures, day/night skies, astros, AQI)
 * are views of the same days.
 */
public class WeatherForecast implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * May be null when the data has no days; its order is the order of every derived view.
     */
    private List<DayItem> days;
    /**
     * Returned as is by both getLifeIndexes and getIndexGroups, so unlike the day views it may be
     * null.
     */
    private List<DailyGroup> lifeIndexes;
    /** Yesterday's weather when the server sends it (shown ahead of the forecast days). */
    private DayItem yesterday;

    /**
     * Null when absent; it is not in days, so getDayCount and the views leave it out.
     */
    public DayItem getYesterday() {
        return yesterday;
    }

    /**
     * Returns 0 rather than failing when days is null.
     */
    public int getDayCount() {
        return days == null ? 0 : days.size();
    }

    /**
     * Returns the live list or null; changing it changes what every later view returns.
     */
    public List<DayItem> getDays() {
        return days;
    }

    public DayItem getDayAt(int index) {
        // Out-of-range indexes give null instead of an exception: with 3 days, index 3 or -1
        // returns null.
        return days == null || index < 0 || index >= days.size() ? null : days.get(index);
    }

    /** The day sky of the day at index. */
    public Skycon getSkycon(int index) {
        // Builds a new Skycon on each call, so two calls never return the same object.
        DayItem day = getDayAt(index);
        return day == null ? null : new Skycon(day.date, day.skycon);
    }

    public List<DayItem> getTemperatures() {
        // Every view loops over this, so none needs its own null check; when days is null a new
        // empty list is returned each time, and anything added to it is lost.
        return days == null ? new ArrayList<DayItem>() : days;
    }

    public List<Skycon> getDaySkycons() {
        List<Skycon> list = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            list.add(new Skycon(day.date, day.skycon));
        }
        return list;
    }

    public List<Skycon> getNightSkycons() {
        List<Skycon> list = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            // Only a null night code falls back to the day code: skycon X with nightSkycon null
            // gives X, while an empty string is kept as it is.
            list.add(new Skycon(day.date, day.nightSkycon == null ? day.skycon : day.nightSkycon));
        }
        return list;
    }

    /** The day halves: the day part of the day's "A转B" description ("小雪转雾" → "小雪"). */
    public List<HalfDay> getDayItems() {
        List<HalfDay> list = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            // A null description gives -1 here, so the null is kept whole instead of being cut.
            int turn = day.description == null ? -1 : day.description.indexOf("转");
            // Only the text before the first 转 is kept, so "A转B转C" gives "A"; with no 转 the whole
            // description is used.
            list.add(new HalfDay(day.date, turn < 0 ? day.description : day.description.substring(0, turn)));
        }
        return list;
    }

    public List<HalfDay> getNightItems() {
        List<HalfDay> list = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            // A null night description falls back to the whole day description, not to the part
            // after 转.
            list.add(new HalfDay(day.date, day.nightDescription == null ? day.description : day.nightDescription));
        }
        return list;
    }

    public List<Astro> getAstros() {
        List<Astro> list = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            // The sunrise and sunset strings are wrapped in Time without parsing; a null stays
            // null inside Time.
            list.add(new Astro(day.date, day.sunrise, day.sunset));
        }
        return list;
    }

    public List<DailyGroup> getLifeIndexes() {
        return lifeIndexes;
    }

    public List<DailyGroup> getIndexGroups() {
        return lifeIndexes;
    }

    public AirQuality getAirQuality() {
        List<AirQuality.AqiItem> items = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            // aqi is a primitive double, so a day whose aqi was never set carries 0.0 rather than
            // null.
            items.add(new AirQuality.AqiItem(day.date, day.aqi));
        }
        return new AirQuality(items);
    }

    public Daily getDaily() {
        List<Daily.Item> items = new ArrayList<>();
        for (DayItem day : getTemperatures()) {
            // Carries the same per-day numbers as getAirQuality, only wrapped as Item and
            // AqiValue.
            items.add(new Daily.Item(day.date, day.aqi));
        }
        return new Daily(items);
    }

    /**
     * One day: date, day and night sky codes, lowest/highest temperature (°C), the temperature and
     * sky in words, day and night descriptions, sunrise/sunset (HH:mm) and the day's AQI.
     */
    public static class DayItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The day key that every view copies into its items.
         */
        private String date;
        private String skycon;
        /**
         * May be null; getNightSkycons then falls back to the day code.
         */
        private String nightSkycon;
        /**
         * Lowest and highest temperature as primitives, so an unset value reads as 0.0.
         */
        private double min;
        private double max;
        private String text;
        private String description;
        /**
         * May be null; getNightItems then falls back to the day description.
         */
        private String nightDescription;
        private String sunrise;
        private String sunset;
        private double aqi;
        /** The day's wind in words, e.g. "东南风3级" (may be absent). */
        private String wind;

        public String getDate() {
            return date;
        }

        public String getSkycon() {
            return skycon;
        }

        public String getNightSkycon() {
            return nightSkycon;
        }

        public String getWind() {
            return wind;
        }

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public String getText() {
            return text;
        }

        public String getDescription() {
            return description;
        }
    }

    /** A sky code of a day. */
    public static class Skycon implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The day the code belongs to, copied from DayItem.date.
         */
        private final String date;
        private final String value;

        /**
         * Package-private; code outside this package gets Skycon objects from the forecast's view
         * methods.
         */
        Skycon(String date, String value) {
            this.date = date;
            this.value = value;
        }

        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }
    }

    /** The day or night half of a day in words. */
    public static class HalfDay implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String date;
        private final String description;

        HalfDay(String date, String description) {
            this.date = date;
            this.description = description;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }
    }

    /** Sunrise and sunset of a day. */
    public static class Astro implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String date;
        private final Time sunrise;
        private final Time sunset;

        /**
         * Each string is wrapped in its own Time; nothing is checked or parsed.
         */
        Astro(String date, String sunrise, String sunset) {
            this.date = date;
            this.sunrise = new Time(sunrise);
            this.sunset = new Time(sunset);
        }

        public String getDate() {
            return date;
        }

        public Time getSunrise() {
            return sunrise;
        }

        public Time getSunset() {
            return sunset;
        }
    }

    public static class Time implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * The time exactly as the server sent it, expected as HH:mm but never validated.
         */
        private final String time;

        Time(String time) {
            this.time = time;
        }

        public String getTime() {
            return time;
        }
    }

    /** The days' AQI. */
    public static class AirQuality implements Serializable {
        private static final long serialVersionUID = 1L;
        private final List<AqiItem> aqiItems;

        AirQuality(List<AqiItem> aqiItems) {
            // Keeps the given list itself; getAirQuality passes a new list on each call.
            this.aqiItems = aqiItems;
        }

        public List<AqiItem> getAqiItems() {
            return aqiItems;
        }

        public static class AqiItem implements Serializable {
            private static final long serialVersionUID = 1L;
            private final String date;
            private final double value;

            AqiItem(String date, double value) {
                this.date = date;
                this.value = value;
            }

            public String getDate() {
                return date;
            }

            public double getValue() {
                return value;
            }
        }
    }

    /** The days' AQI as the air-quality page lists it. */
    public static class Daily implements Serializable {
        private static final long serialVersionUID = 1L;
        private final List<Item> items;

        Daily(List<Item> items) {
            this.items = items;
        }

        public List<Item> getItems() {
            return items;
        }

        public static class Item implements Serializable {
            private static final long serialVersionUID = 1L;
            private final String date;
            private final AqiValue aqi;

            /**
             * The raw number is wrapped in an AqiValue for the nested shape of this view.
             */
            Item(String date, double aqi) {
                this.date = date;
                this.aqi = new AqiValue(aqi);
            }

            public String getDate() {
                return date;
            }

            public AqiValue getAqi() {
                return aqi;
            }
        }

        public static class AqiValue implements Serializable {
            private static final long serialVersionUID = 1L;
            private final double value;

            AqiValue(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }
    }
}
