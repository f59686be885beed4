package com.lorbevio.brise.adapters.weatherholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.lorbevio.brise.R;
import com.lorbevio.brise.adapters.weatherholder.caiyun.MainWeatherHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AdBottomHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AdMidHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AdThrPicHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AqiHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.HorizontalDaysHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.HoursHolder;

/**
 * One card of the weather page. The card families name their bind differently (bind, setData,
 * bindWeatherWithCity, bindWithCity); each card overrides its own name and {@link #bindData} calls
 * them all, so the adapter binds every card the same way. Ad cards load their slot in
 * {@link #prepare}.
 */
public abstract class WeatherHolder extends RecyclerView.ViewHolder {

    /** The view types of the page, in the order WeatherAdapter lists its positions. */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_HOURS = 1;
    public static final int TYPE_AD_MID = 2;
    public static final int TYPE_DAYS_TREND = 3;
    public static final int TYPE_DAYS_LIST = 4;
    public static final int TYPE_AD_THREE_PIC = 6;
    public static final int TYPE_AQI = 7;
    public static final int TYPE_LIFE_INDEX = 8;
    public static final int TYPE_VIDEO = 9;
    public static final int TYPE_AD_BOTTOM = 10;
    public static final int TYPE_NEWS = 11;

    public WeatherHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** The card and its layout for a view type; unknown types get an empty row. */
    public static WeatherHolder create(ViewGroup parent, int viewType, Fragment fragment) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_MAIN:
                return new MainWeatherHolder(inflater.inflate(R.layout.card_main_weather, parent, false), fragment);
            case TYPE_HOURS:
                return new HoursHolder(inflater.inflate(R.layout.card_hours, parent, false));
            case TYPE_AD_MID:
                return new AdMidHolder(inflater.inflate(R.layout.card_ad_mid, parent, false));
            case TYPE_DAYS_TREND:
                return new HorizontalDaysHolder(inflater.inflate(R.layout.card_days_trend, parent, false), fragment);
            case TYPE_DAYS_LIST:
                return new com.lorbevio.brise.adapters.weatherholder.hy.VerticalDaysHolder(
                        inflater.inflate(R.layout.card_days_list, parent, false), fragment);
            case TYPE_AD_THREE_PIC:
                return new AdThrPicHolder(inflater.inflate(R.layout.card_ad_three_pic, parent, false));
            case TYPE_AQI:
                return new AqiHolder(inflater.inflate(R.layout.card_aqi, parent, false));
            case TYPE_LIFE_INDEX:
                return new LifeIndexHolder(inflater.inflate(R.layout.card_life_index, parent, false), fragment, true);
            case TYPE_VIDEO:
                return new VideoButtonHolder(inflater.inflate(R.layout.card_video_button, parent, false));
            case TYPE_AD_BOTTOM:
                return new AdBottomHolder(inflater.inflate(R.layout.card_ad_bottom, parent, false));
            case TYPE_NEWS:
                return new NativeCpuAdHolder(inflater.inflate(R.layout.card_news_feed, parent, false), fragment);
            default:
                return new PlaceholderHolder(inflater.inflate(R.layout.card_placeholder, parent, false));
        }
    }

    /** Called once after the adapter creates an ad card ahead of time: the ad is requested. */
    public void prepare() {
        loadAd();
    }

    /** The adapter's one bind: every family's bind gets the call, each card answers its own. */
    public void bindData(WeatherHolder holder, int pos, WeatherResponse weather, City city) {
        bind(holder, pos, weather, city);
        setData(holder, pos, weather, city);
        bindWeatherWithCity(holder, pos, weather, city);
        bindWithCity(holder, pos, weather, city);
    }

    public void bind(WeatherHolder holder, int pos, WeatherResponse weather, City city) {
    }

    public void setData(WeatherHolder holder, int pos, WeatherResponse weather, City city) {
    }

    public void bindWeatherWithCity(WeatherHolder holder, int pos, WeatherResponse weather, City city) {
    }

    public void bindWithCity(WeatherHolder holder, int pos, WeatherResponse weather, City city) {
    }

    /** Binds the weather alone (no city). */
    public void bindWeather(WeatherResponse weather) {
    }

    /** Keeps the weather last shown, for a card that needs it later. */
    public void setCache(WeatherResponse weather) {
    }

    public void updateWeather(WeatherResponse weather) {
    }

    /** An ad card requests its slot. */
    public void loadAd() {
    }

    /** Lets go of what the card holds. */
    public void clear() {
    }
}
