package com.lorbevio.brise.fragments;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.lorbevio.brise.adapters.aqiholder.AqiHolder;

/**
 * Rows of the air quality page: gauge, pollutant table, hourly trend, one row per forecast day,
 * then the navigation and copyright rows. The daily rows start at position 3 (AqiDailyHolder
 * reads its day as position - 3).
 */
class AqiRowsAdapter extends RecyclerView.Adapter<AqiHolder> {

    private static final int FIXED_TOP = 3;

    private WeatherResponse weather;
    private City city;

    void setWeather(WeatherResponse weather, City city) {
        this.weather = weather;
        this.city = city;
        notifyDataSetChanged();
    }

    private int dayCount() {
        // A missing forecast or daily block counts as zero days, so the page still shows the three
        // fixed rows and the two closing rows.
        if (weather == null || weather.getForecast() == null || weather.getForecast().getDaily() == null) {
            return 0;
        }
        return weather.getForecast().getDaily().getItems().size();
    }

    @Override
    public int getItemCount() {
        // Null weather gives no rows at all; with 5 days the count is 3 + 5 + 2 = 10.
        return weather == null ? 0 : FIXED_TOP + dayCount() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return AqiHolder.TYPE_AQI_BAR;
            case 1:
                return AqiHolder.TYPE_AQI_TABLE;
            case 2:
                return AqiHolder.TYPE_AQI_HOURS;
            default:
                int afterDays = position - FIXED_TOP - dayCount();
                if (afterDays < 0) {
                    return AqiHolder.TYPE_AQI_DAILY;
                }
                return afterDays == 0 ? AqiHolder.TYPE_WEATHER_NAV : AqiHolder.TYPE_COPYRIGHT;
        }
    }

    @NonNull
    @Override
    public AqiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return AqiHolder.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull AqiHolder holder, int position) {
        holder.bind(holder, position, weather, city);
    }
}
