/*
 * Shows the multi-day forecast as a vertical list, with a scrolling location label above it. bind
 * keeps the response in the weather field, sets the label through bindLocation, and gives the list
 * an adapter from createWeaAdapter whose callbacks read day values by position from the forecast.
 * Taps post EventBus events: the label either asks for permission or reports a location click, a
 * list item reports its day's date, and the button turns on a feature switch.
 */
package com.lorbevio.brise.adapters.weatherholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.events.DaysSwitchChangedEvent;
import com.lorbevio.brise.events.LocationClickEvent;
import com.lorbevio.brise.events.LocationPermissionEvent;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.common.utils.TimeUtils;
import com.elvedex.views.MarqueeTextView;
import com.elvedex.views.WeatherHoursView.ListWeaView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listadapter.WeaAdapter;
import listadapter.WeaAdapterListener;

import weather.ui.WeatherIconHelper;
import chart.ChartDataUtils;

import res.R;

public class VerticalDaysHolder extends WeatherHolder {
    static Logger logger = LoggerFactory.getLogger("VerticalDaysHolder");
    ListWeaView weaList;
    WeatherResponse cachedWeather;
    WeatherResponse weather;
    Button qstButton;
    MarqueeTextView marqueeText;

    /**
     * Builds the list adapter from the bound forecast, or returns null, which setAdapter then
     * receives, when there is no forecast or it has nine days or fewer, so at least ten days are
     * needed. Each callback indexes the temperature and skycon lists by pos while getCount uses
     * the day list, so those lists are expected to share length and order.
     */
    private WeaAdapter createWeaAdapter() {
        final WeatherForecast forecast = weather.getForecast();
        if (forecast == null) {
            return null;
        }
        int size = forecast.getDayCount();
        if (size <= 9) {
            return null;
        }
        logger.info("getWeaAdapter");
        return new WeaAdapterListener() {

            @Override
            public int getCount() {
                return forecast == null || forecast.getDays() == null || forecast.getDays().size() == 0 ? 0 : forecast.getDays().size();
            }

            @Override
            public String getTempText(int pos) {

                return NumberUtils.format(forecast.getTemperatures().get(pos).getMin(), 0) + "~" + NumberUtils.format(forecast.getTemperatures().get(pos).getMax(), 0) + "°";
            }

            @Override
            public String getDateText(int pos) {
                return TimeUtils.formatShort(forecast.getDaySkycons().get(pos).getDate());
            }

            @Override
            public String getWeatherText(int pos) {
                String day = forecast.getDaySkycons().get(pos).getValue();
                String night = forecast.getNightSkycons().get(pos).getValue();
                return WeatherTextUtils.getInstance().getSkyconText(day, night);
            }

            @Override
            public int getIconRes(int pos) {
                return WeatherIconHelper.getIconResId(ChartDataUtils.convert(forecast.getDaySkycons().get(pos).getValue()), false, true, true);
            }

            @Override
            public boolean isAvailable() {
                // Reads the holder's weather field at call time rather than the forecast captured
                // when the adapter was built.
                return WeatherTextUtils.isAvailable(weather);
            }

            @Override
            public boolean isHighlighted(int pos) {
                // Weekends and today are highlighted
                String date = TimeUtils.format(forecast.getDaySkycons().get(pos).getDate(), TimeUtils.WEEK_FORMAT, true);
                return !TextUtils.isEmpty(date) && (date.contains("周六") || date.contains("周日") || date.contains("今天"));
            }

            @Override
            public String getExtraText(int pos) {
                return forecast.getTemperatures().get(pos).getText();
            }
        };

    }


    public VerticalDaysHolder(@NonNull View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        logger.info("initViews");
        marqueeText = itemView.findViewById(R.id.tv_real_msg);
        marqueeText.requestFocus();
        weaList = itemView.findViewById(R.id.lst_wea);
        qstButton = itemView.findViewById(R.id.btn_qst);
        // Sets the named feature switch on and posts DaysSwitchChangedEvent; this handler only
        // ever turns the switch on.
        qstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeatureSwitch.set("QU_SHI_SWITCH", true);
                EventBus.getDefault().post(new DaysSwitchChangedEvent());
            }
        });
    }

    /**
     * The do-while(false) is a block that break can leave; missing data, location or city leaves
     * the label untouched. A missing district, or a city that is not the located one, shows the
     * radar label with the city name; a located city with location permission shows the district
     * in blue; without permission a red prompt asks for it. The label is made visible in all three
     * cases.
     */
    private void bindLocation(WeatherResponse data, City city) {
        do {
            if (data == null || data.getLocation() == null || city == null) {
                break;
            }
            String district = data.getLocation().getDistrict();
            if (TextUtils.isEmpty(district) || !city.isLocation()) {
                marqueeText.setText("雷达降水图-" + city.getName());
            } else if (CommonUtils.hasLocationPermission()) {
                marqueeText.setTextColor(Color.rgb(71, 145, 255));
                marqueeText.setText("" + district);
            } else {
                marqueeText.setText("无法看定位地天气，请授权");
                marqueeText.setTextColor(Color.rgb(199, 84, 80));
            }
            if (marqueeText.getVisibility() != View.VISIBLE) {
                marqueeText.setVisibility(View.VISIBLE);
            }
        } while (false);
    }

    @Override
    public void setCache(WeatherResponse cache) {
        logger.info("setCache");
        if (cache != null && cache != cachedWeather) {
            cachedWeather = cache;
        }
    }

    @Override
    public void bind(final WeatherHolder holder, final int pos, final WeatherResponse data, final City city) {
        logger.info("setData");
        if (data == null) {
            // With no data the list is hidden and the field is cleared, so the next response is
            // bound again.
            weaList.setVisibility(View.GONE);
            weather = null;
            return;
        }
        // Same instance as last time: nothing to redo.
        if (data == weather) {
            return;
        }
        // The listener is replaced on every new response so its captured city matches the data;
        // with no permission, a located city posts a permission request, otherwise the current
        // label text and the city go out in LocationClickEvent.
        marqueeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.hasLocationPermission() && city.isLocation()) {
                    EventBus.getDefault().post(new LocationPermissionEvent());
                } else {
                    EventBus.getDefault().post(new LocationClickEvent(marqueeText.getText().toString(), city));
                }
            }
        });
        // weather is set before createWeaAdapter runs because that method reads the forecast from
        // this field.
        weather = data;
        bindLocation(data, city);
        weaList.setAdapter(createWeaAdapter());
        // The selected position's date is read from weather when the tap happens; a null field or
        // an out-of-range position ends in a printed exception and no event.
        weaList.setSelectedListener(new ListWeaView.ItemSelectedListener() {
            @Override
            public void onItemSelected(int pos) {
                try {
                    EventBus.getDefault().post(new DaysSelectedEvent(weather.getForecast().getDaySkycons().get(pos).getDate()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        weaList.setVisibility(View.VISIBLE);
    }

}
