package com.elvedex.caiyundata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elvedex.caiyundata.responses.video.WeatherVideoResponse;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.city.CityInfo;
import com.elvedex.city.CityItem;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.base.AppContext;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adconfig.AdConfig;

/**
 * The store of the user's cities and their weather: saved cities (at most {@link #MAX_CITIES}),
 * the located city, the selected city, the widget city, the last weather of each city and a short
 * record of changes. Everything but the in-memory weather is kept in preferences and survives a
 * restart.
 */
public class CaiyunClient {

    public static final int MAX_CITIES = 20;

    private static final int MAX_RECORDS = 50;

    private static final String PREFS_NAME = "caiyun_client";
    private static final String KEY_CITIES = "cities";
    private static final String KEY_SELECTED = "selected_city";
    private static final String KEY_WIDGET = "widget_city";
    private static final String KEY_RECORDS = "records";
    private static final String KEY_WEATHER_PREFIX = "weather_";
    private static final String KEY_BD_NEWS_WEIGHT = "bd_news_weight";
    private static final String KEY_AUTO_CLOSE_AD = "auto_close_ad";
    private static final String KEY_VIP = "vip";
    private static final String KEY_FB_CONFIG = "fb_config";
    private static final String KEY_VIDEO_INFO = "video_info";
    private static final String KEY_SPIDER_URL = "spider_url";

    private static CaiyunClient instance;

    private final Gson gson = new Gson();

    private final List<City> cities = new ArrayList<>();

    private final Map<String, WeatherResponse> weatherCache = new HashMap<>();

    private final List<String> records = new ArrayList<>();

    /** Counts the selections, so a screen can tell that a city was picked (again) since it looked. */
    private int selections;

    /** True while a location was asked for by the user in the foreground (AddCity). */
    public boolean foregroundLocation;

    /** Membership status of the user. */
    public static class VipInfo {
        private final boolean vip;

        public VipInfo(boolean vip) {
            this.vip = vip;
        }

        public boolean isVip() {
            return vip;
        }
    }

    public static synchronized CaiyunClient getInstance() {
        if (instance == null) {
            instance = new CaiyunClient();
        }
        return instance;
    }

    private CaiyunClient() {
        load();
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        String json = prefs().getString(KEY_CITIES, null);
        if (!TextUtils.isEmpty(json)) {
            List<City> saved = gson.fromJson(json, new TypeToken<List<City>>() {
            }.getType());
            if (saved != null) {
                cities.addAll(saved);
            }
        }
        String rec = prefs().getString(KEY_RECORDS, null);
        if (!TextUtils.isEmpty(rec)) {
            List<String> saved = gson.fromJson(rec, new TypeToken<List<String>>() {
            }.getType());
            if (saved != null) {
                records.addAll(saved);
            }
        }
    }

    /** Writes the city list and records to the preferences. */
    public synchronized void saveCities() {
        prefs().edit()
                .putString(KEY_CITIES, gson.toJson(cities))
                .putString(KEY_RECORDS, gson.toJson(records))
                .apply();
    }

    private void record(String action, City city) {
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        records.add(time + " " + action + " " + (city == null ? "" : city.getName()));
        while (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    private int indexOf(City city) {
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getKey().equals(city.getKey())) {
                return i;
            }
        }
        return -1;
    }

    /** The saved cities, located city first. */
    public synchronized List<City> getCities() {
        return new ArrayList<>(cities);
    }

    public List<City> getCityList() {
        return getCities();
    }

    public List<City> getCachedCities() {
        return getCities();
    }

    public synchronized City getLocatedCity() {
        for (City c : cities) {
            if (c.isLocation()) {
                return c;
            }
        }
        return null;
    }

    /** The selected city; the first saved city when none is selected. */
    public synchronized City getCurrentCity() {
        String key = prefs().getString(KEY_SELECTED, null);
        if (key != null) {
            for (City c : cities) {
                if (c.getKey().equals(key)) {
                    return c;
                }
            }
        }
        return cities.isEmpty() ? null : cities.get(0);
    }

    /** Makes the city the selected one. */
    public void select(City city) {
        selections++;
        prefs().edit().putString(KEY_SELECTED, city.getKey()).apply();
    }

    public int getSelections() {
        return selections;
    }

    /**
     * Adds a city of the database and selects it. Returns true when it was saved already (it is
     * then only selected) or when the list is full (nothing is added).
     */
    public synchronized boolean addCity(CityItem item) {
        City city = City.from(item, false);
        int index = indexOf(city);
        if (index >= 0) {
            select(cities.get(index));
            return true;
        }
        if (cities.size() >= MAX_CITIES) {
            return true;
        }
        cities.add(city);
        select(city);
        record("add", city);
        saveCities();
        return false;
    }

    /**
     * Selects a searched city, adding it first when it is new (and the list is not full). Returns
     * whether it was saved already.
     */
    public synchronized boolean selectCity(CityInfo info) {
        City city = City.create(info, false);
        int index = indexOf(city);
        if (index >= 0) {
            select(cities.get(index));
            return true;
        }
        if (cities.size() < MAX_CITIES) {
            cities.add(city);
            select(city);
            record("add", city);
            saveCities();
        }
        return false;
    }

    /**
     * Saves the place found by location as the located city, replacing the previous one. With
     * {@code check}, a new located city is refused when the list is full. The located city is
     * selected when it is the only city. A place without a code gets its code from the city
     * database; a new place drops the weather of the previous one.
     */
    public synchronized boolean saveCity(CityInfo info, boolean check) {
        CityManager manager = TextUtils.isEmpty(info.getCode()) ? CityManager.getInstance() : null;
        CityItem item = manager == null ? null : manager.findCity(info.getProvince(), info.getCity(), info.getDistrict());
        if (item != null) {
            info.setCode(item.getCode());
        }
        City city = City.create(info, true);
        int index = indexOf(city);
        if (index >= 0) {
            if (!cities.get(index).samePlace(city)) {
                weatherCache.remove(city.getKey());
                prefs().edit().remove(KEY_WEATHER_PREFIX + city.getKey()).apply();
            }
            cities.set(index, city);
        } else {
            if (check && cities.size() >= MAX_CITIES) {
                return false;
            }
            cities.add(0, city);
        }
        if (cities.size() == 1) {
            select(city);
        }
        record("locate", city);
        saveCities();
        return true;
    }

    /** Removes a saved city with its weather; the selection falls back to the first city. */
    public synchronized boolean removeCity(City city) {
        int index = indexOf(city);
        if (index < 0) {
            return false;
        }
        City removed = cities.remove(index);
        weatherCache.remove(removed.getKey());
        SharedPreferences.Editor editor = prefs().edit().remove(KEY_WEATHER_PREFIX + removed.getKey());
        if (removed.getKey().equals(prefs().getString(KEY_SELECTED, null))) {
            editor.remove(KEY_SELECTED);
        }
        if (removed.getKey().equals(prefs().getString(KEY_WIDGET, null))) {
            editor.remove(KEY_WIDGET);
        }
        editor.apply();
        record("remove", removed);
        saveCities();
        return true;
    }

    public synchronized void setWidgetCity(City city) {
        prefs().edit().putString(KEY_WIDGET, city == null ? null : city.getKey()).apply();
    }

    /** The city the widget shows: the one set, else the selected city. */
    public synchronized City getWidgetCity() {
        String key = prefs().getString(KEY_WIDGET, null);
        if (key != null) {
            for (City c : cities) {
                if (c.getKey().equals(key)) {
                    return c;
                }
            }
        }
        return getCurrentCity();
    }

    /** Keeps the city's latest weather in memory and in the preferences. */
    public synchronized void cacheWeather(WeatherResponse weather, City city) {
        if (weather == null || city == null) {
            return;
        }
        weatherCache.put(city.getKey(), weather);
        prefs().edit().putString(KEY_WEATHER_PREFIX + city.getKey(), gson.toJson(weather)).apply();
    }

    public synchronized WeatherResponse getCachedWeather(City city) {
        if (city == null) {
            return null;
        }
        WeatherResponse weather = weatherCache.get(city.getKey());
        if (weather == null) {
            String json = prefs().getString(KEY_WEATHER_PREFIX + city.getKey(), null);
            if (!TextUtils.isEmpty(json)) {
                weather = gson.fromJson(json, WeatherResponse.class);
                if (weather != null) {
                    weatherCache.put(city.getKey(), weather);
                }
            }
        }
        return weather;
    }

    public WeatherResponse getWeather(City city) {
        return getCachedWeather(city);
    }

    public WeatherResponse getCityWeather(City city) {
        return getCachedWeather(city);
    }

    /** Drops the in-memory weather; the saved copies stay. */
    public synchronized void clear() {
        weatherCache.clear();
    }

    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    /** Share of users that get the news feed from the news content provider (0..1). */
    public double getBdNewsWeight() {
        return prefs().getFloat(KEY_BD_NEWS_WEIGHT, 0f);
    }

    public boolean shouldAutoCloseAd() {
        return prefs().getBoolean(KEY_AUTO_CLOSE_AD, true);
    }

    public VipInfo getVipInfo() {
        return new VipInfo(prefs().getBoolean(KEY_VIP, false));
    }

    /** Keeps the floating-icon config from the config host (read by the floating icon). */
    public synchronized void saveFbConfig(AdConfig config) {
        prefs().edit().putString(KEY_FB_CONFIG, config == null ? null : gson.toJson(config)).apply();
    }

    public synchronized AdConfig getAdConfig() {
        String json = prefs().getString(KEY_FB_CONFIG, null);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, AdConfig.class);
    }

    /** Keeps the day's weather video as the weather server gave it. */
    public synchronized void saveVideoInfo(WeatherVideoResponse info) {
        prefs().edit().putString(KEY_VIDEO_INFO, info == null ? null : gson.toJson(info)).apply();
    }

    public synchronized WeatherVideoResponse getVideoInfo() {
        String json = prefs().getString(KEY_VIDEO_INFO, null);
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, WeatherVideoResponse.class);
    }

    /** URL of the day's weather video, or null when none was loaded. */
    public String getVideoUrl() {
        WeatherVideoResponse info = getVideoInfo();
        return info == null || info.getData() == null ? null : info.getData().getVideoUrl();
    }

    /** URL of the short video link, or null. */
    public String getSpiderUrl() {
        return prefs().getString(KEY_SPIDER_URL, null);
    }
}
