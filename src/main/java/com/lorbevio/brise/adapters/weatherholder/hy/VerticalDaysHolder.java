/*
 * Shows the daily forecast as a vertical list. setData stores the response and gives ListWeaView a
 * WeaAdapter built by createAdapter. That adapter reads the forecast's day items, night items and
 * temperatures using the same day position for each list. Picking a row posts a DaysSelectedEvent
 * carrying that day's date on the default EventBus. The last response bound is kept in weather, so
 * binding the same instance again returns early; setCache only updates cachedWeather, which
 * setData never reads.
 */
package com.lorbevio.brise.adapters.weatherholder.hy;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorbevio.brise.adapters.listeners.WidgetClickListener;
import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.brise.views.DaysTitleSwitch;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.utils.DateUtils;
import com.elvedex.views.WeatherHoursView.ListWeaView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import chart.ChartDataUtils;
import weather.ui.WeatherIconHelper;
import app.config.AppResources;
import weaview.WeaAdapter;
import weaview.WeaAdapterListener;

public class VerticalDaysHolder extends WeatherHolder {
    static Logger log = LoggerFactory.getLogger("VerticalDaysHolder");
    Fragment fragment;
    ListWeaView weaList;
    DaysTitleSwitch titleSwitch;


    /**
     * weather is the response now on screen and is compared by identity in setData; cachedWeather
     * is written only by setCache.
     */
    WeatherResponse weather,cachedWeather;

    public VerticalDaysHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        this.fragment=fragment;
        // initViews calls fragment.getActivity() for the widget button, so fragment must be
        // assigned before this call.
        this.initViews(itemView);
    }

    private void initViews(View itemView){
        log.info("initViews");
        titleSwitch=itemView.findViewById(AppResources.Id.title_switch);
        titleSwitch.setSwitchVisible(true);
        weaList=itemView.findViewById(AppResources.Id.lst_wea);

        itemView.findViewById(AppResources.Id.btn_widget).setOnClickListener(new WidgetClickListener(fragment.getActivity()));
    }



    /**
     * Returns null when the forecast is missing or has no days; setData passes that null straight
     * to weaList.setAdapter.
     */
    private WeaAdapter createAdapter(){
        final WeatherForecast forecast=weather.getForecast();
        if(forecast==null){
            return null;
        }
        if (forecast.getDayCount()<=0){
            return null;
        }
        log.info("getWeaAdapter");
        // The forecast is captured once here, but isMarked reads the holder's weather field each
        // time it is called, so it follows later binds.
        return new WeaAdapterListener() {
            @Override
            public String getWeatherText(int position) {
                // Day items, night items and temperatures are all indexed by the same position, so
                // each list needs at least getDayCount entries.
                String dayDesc = forecast.getDayItems().get(position).getDescription();
                String nightDesc = forecast.getNightItems().get(position).getDescription();
                return WeatherTextUtils.getInstance().getWeatherText(dayDesc, nightDesc);
            }

            @Override
            public String getTemperatureText(int position) {
                // Both ends are formatted with zero decimal places and joined as min~max°; for
                // example, a minimum of 18 and a maximum of 25 give "18~25°".
                return NumberUtils.format(forecast.getTemperatures().get(position).getMin(), 0) + "~"
                        + NumberUtils.format(forecast.getTemperatures().get(position).getMax(), 0)
                        + "°";
            }

            @Override
            public String getSubText(int position) {
                return forecast.getTemperatures().get(position).getDescription();
            }

            @Override
            public boolean isHighlighted(int position) {
                // The date is formatted with DAY_PATTERN, and the row is highlighted when that
                // text contains Saturday (周六), Sunday (周日) or today (今天).
                String date=DateUtils.formatDate(forecast.getDayItems().get(position).getDate(),DateUtils.DAY_PATTERN,true);
                return (!TextUtils.isEmpty(date)&&(date.contains("周六")||date.contains("周日")||date.contains("今天")));
            }

            @Override
            public int getCount() {
                // forecast was already checked before the adapter was built, so this returns
                // getDayCount in practice.
                if (forecast == null || forecast.getDayCount() <= 0) {
                    return 0;
                }
                return forecast.getDayCount();
            }

            @Override
            public boolean isMarked() {
                return WeatherTextUtils.isMarked(weather);
            }

            @Override
            public String getDateText(int position) {
                String date=forecast.getDayItems().get(position).getDate();
                return DateUtils.formatDay(date);
            }

            @Override
            public int getIconRes(int position) {
                String dayDesc = forecast.getDayItems().get(position).getDescription();
                // The icon comes only from the daytime description; the night description is not
                // used for it.
                int iconKey= ChartDataUtils.toIconKey(dayDesc);
                return WeatherIconHelper.getIconResId(iconKey,false,true,true);
            }


        };
    }




    @Override
    public void setCache(WeatherResponse weather) {
        log.info("setCache");
        // Only a non-null response that is a different instance replaces the cached one.
        if (weather!=null&&weather!=this.cachedWeather){
            this.cachedWeather=weather;
        }
    }

    @Override
    public void setData(WeatherHolder holder, int position, WeatherResponse weather, City city) {
        log.info("setData");
        // The switch state is reloaded on every bind, even when the method then returns early for
        // the same or a null response.
        titleSwitch.loadSwitchState();
        // A null response hides the list and clears weather, so the next non-null response is
        // always rebound.
        if (weather==null){
            weaList.setVisibility(View.GONE);
            this.weather=null;
            return ;
        }
        // An identity check, not equals: a new response object with the same content still
        // rebuilds the adapter.
        if (weather==this.weather){
            return ;
        }
        this.weather=weather;
        weaList.setAdapter(createAdapter());
        // The listener reads the holder's weather when a row is picked, not the response of this
        // bind. Any failure while looking up the date, such as an index past the day items, is
        // caught and printed.
        weaList.setSelectedListener(new ListWeaView.ItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                try {
                    EventBus.getDefault().post(new DaysSelectedEvent(VerticalDaysHolder.this.weather.getForecast().getDayItems().get(position).getDate()));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // The list becomes visible only after both the adapter and the listener are in place.
        weaList.setVisibility(View.VISIBLE);

    }

}
