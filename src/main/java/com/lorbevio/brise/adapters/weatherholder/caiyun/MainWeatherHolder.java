/*
 * Fills one home-screen weather item from a WeatherResponse: current temperature and sky text, air
 * quality, a one-line summary for today, minute-level precipitation, alert views, and two forecast
 * cards for day offsets 1 and 2. The constructor looks up the views and wires their listeners
 * once. bindWeather or bindWeatherWithCity then push data through the private show methods in a
 * fixed order, and each returns early when it is handed the same response object it last bound.
 * Clicks become EventBus events for other screens to handle. The speaker button reads weatherData
 * and city, which only bindWeatherWithCity sets, and runs a frame animation that follows the
 * text-to-speech player's state.
 */
package com.lorbevio.brise.adapters.weatherholder.caiyun;

import com.lorbevio.brise.adapters.weatherholder.WeatherHolder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.views.VisibilityImageView;
import com.elvedex.views.FbMiniGroup;
import com.elvedex.views.MarqueeTextView;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import cn.norbelix.module.tts.TtsManager;
import cn.norbelix.module.tts.TtsPlayer;
import com.elvedex.caiyundata.responses.weather.CurrentWeather;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.caiyundata.responses.weather.AlertData.DailyAlert;
import com.elvedex.city.City;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.common.utils.FontUtil;
import com.lorbevio.brise.utils.DateUtils;
import com.lorbevio.brise.utils.ShareTextUtils;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.point.PointTracker;
import com.lorbevio.brise.events.AqiClickEvent;
import com.lorbevio.brise.events.LocationClickEvent;
import com.lorbevio.brise.events.LocationPermissionEvent;
import app.config.AppResources;
import weather.ui.WeatherIconHelper;
import chart.ChartDataUtils;

public class MainWeatherHolder extends WeatherHolder {
    /**
     * Host fragment; its activity is the context passed to the TTS lookups, the screen-height
     * query, the network check and HomeActivity.speak.
     */
    Fragment fragment;

    //广告布局
    private ImageView adImage;
    private View line1;
    private View line2;
    private TextView tgText;
    private TextView wetText;
    private TextView windText;
    private RelativeLayout realTimeLayout;

    static Logger logger = LoggerFactory.getLogger("MainHolderFlowerSugar");

    MarqueeTextView marqueeText;
    View precipitationLayout;
    VisibilityImageView audioButton;
    FbMiniGroup adGroup;


    /**
     * Last response bound through bindWeather. It is compared by reference, so a different object
     * with identical contents still triggers a full redraw.
     */
    WeatherResponse boundWeather;
    //预警信息布局
    private LinearLayout alertLayout;

    private TextView aqiValue;
    private TextView aqiLevel;

    /******今天（实况天气）******/

    private TextView todayForecastText;
    private RelativeLayout todayLayout;
    private TextView todayTitle;
    private TextView todayDate;
    private TextView todayTemp;
    private ImageView todayIcon;
    private TextView todayWeather;


    /******明天（实况天气）******/
    private RelativeLayout tomorrowLayout;
    private TextView tomorrowTitle;
    private TextView tomorrowDate;
    private TextView tomorrowTemp;
    private ImageView tomorrowIcon;
    private TextView tomorrowWeather;

    private ImageView aqiIcon;
    private ImageView ssdIcon;

    private LinearLayout aqiLayout;
    //设置小图标的点点点
    private ImageView tempIcon1;
    private ImageView tempIcon2;
    private ImageView tempNegativeIcon;

    /****实时天气业务*****/
    /****当前天气描述****/
    private TextView currentWeatherText;
    private ImageView currentTempLimitIcon;
    //温度
    private TextView temperatureText;
    //天气
    private TextView weatherText;

    //台风信息布局
    private View typhoonGroup;
    /**
     * Last response bound through bindWeatherWithCity, kept apart from boundWeather; the speaker
     * click builds its spoken text from this one.
     */
    WeatherResponse weatherData;
    /**
     * Written together with weatherData, and only when that response changes; the speaker click
     * does nothing while it is null.
     */
    City city;
    public MainWeatherHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        this.fragment=fragment;
        // Must come after the fragment assignment, because bindCommonViews calls
        // fragment.getActivity() right away.
        bindCommonViews(itemView);
    }

    /**
     * Looks up the views used by the show methods and attaches the click listeners; it runs once,
     * from the constructor.
     */
    private void bindCommonViews(View itemView) {
        audioButton = itemView.findViewById(AppResources.Id.audio_btn);

        // The button starts hidden when the TTS engine reports it is unavailable;
        // bindWeatherWithCity may reveal it later if the player is paused.
        if (!TtsManager.getInstance(fragment.getActivity()).isAvailable()) {
            audioButton.setVisibility(View.GONE);
        } else {
            audioButton.setVisibility(View.VISIBLE);
        }
        // Each time the button becomes visible, the animation is set to match whether the player
        // is speaking at that moment, so the icon does not show a stale state.
        audioButton.setVisibilityNotifier(new VisibilityImageView.VisibilityListener() {
            @Override
            public void onVisible() {
                TtsPlayer player = TtsPlayer.getInstance(fragment.getActivity());
                logger.info("onVisibility is called ,player.isPlaying()={}", player.isTtsSpeaking());
                if (player.isTtsSpeaking())
                    MainWeatherHolder.this.startAudioAnimation();
                else
                    MainWeatherHolder.this.stopAudioAnimation();
            }

            @Override
            public void onHidden() {
            }
        });

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logger.debug("mCity = {}", city != null ? city.getCode() : null);
                // city is only set by bindWeatherWithCity, so a tap before that call only logs and
                // returns.
                if (city != null) {
                    String tips = ShareTextUtils.buildSpeakText(city.getName(), weatherData);
                    HomeActivity.speak(fragment.getActivity(),
                            tips,
                            city != null ? city.getName() : "",
                            new HomeActivity.OnSpeakResultListener() {
                                @Override
                                public void onResult(boolean result) {
                                    // The toast appears only when speak reports success while no
                                    // network is connected; the animation starts and the click is
                                    // tracked whatever the result.
                                    if (result && !CommonUtils.isNetworkConnected(fragment.getActivity())) {
                                        com.hjq.toast.Toaster.show("请检查网络连接");
                                    }
                                    startAudioAnimation();
                                    PointTracker.onEvent("btn_click_voice");
                                }
                            });
                }
            }
        });



        //温度
        temperatureText = itemView.findViewById(AppResources.Id.tv_current_weather_temp);
        //温度 icon
        currentTempLimitIcon = itemView.findViewById(AppResources.Id.iv_current_weather_temp_limit);
        //天气
        currentWeatherText = itemView.findViewById(AppResources.Id.tv_current_weather_text);

        //"下雨/雪分钟级降水描述"
        todayForecastText = itemView.findViewById(AppResources.Id.ftv_today_weather);
        marqueeText =  itemView.findViewById(AppResources.Id.tv_precipitation_detail);
        precipitationLayout = itemView.findViewById(AppResources.Id.ll_precipitation_detail);


        //air_quality.aqi
        aqiIcon = itemView.findViewById(AppResources.Id.iv_aqi_item_icon);

        aqiLevel = itemView.findViewById(AppResources.Id.tv_aqi_item_level);

        //空气质量跳转
        itemView.findViewById(AppResources.Id.ll_aqi_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AqiClickEvent(0));
            }
        });

        //预警信息
        alertLayout = itemView.findViewById(AppResources.Id.alert);

        /******今天（实况天气）******/
        todayLayout = itemView.findViewById(AppResources.Id.rl_today);

        //前天、昨天、今天、明天、后天
        todayTitle = itemView.findViewById(AppResources.Id.tv_today);
        //时间（日期）
        todayDate = itemView.findViewById(AppResources.Id.tv_date_today);
        //温度
        todayTemp = itemView.findViewById(AppResources.Id.tv_temp_today);
        //对应天气 icon
        todayIcon = itemView.findViewById(AppResources.Id.iv_image_today);
        //对应天气
        todayWeather = itemView.findViewById(AppResources.Id.tv_wea_today);


        /******明天（实况天气）******/
        tomorrowLayout = itemView.findViewById(AppResources.Id.rl_tomorrow);
        tomorrowTitle = itemView.findViewById(AppResources.Id.tv_tom);
        tomorrowDate = itemView.findViewById(AppResources.Id.tv_date_tom);
        tomorrowTemp = itemView.findViewById(AppResources.Id.tv_temp_tom);
        tomorrowIcon = itemView.findViewById(AppResources.Id.iv_image_tom);
        tomorrowWeather = itemView.findViewById(AppResources.Id.tv_wea_tom);


        // The card named today is filled by showTomorrow with day offset 1, and the tomorrow card
        // by showDayAfterTomorrow with offset 2, so these day keys match the days the cards
        // actually show.
        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new DaysSelectedEvent(DateUtils.getDayKey(1)));
            }
        });
        tomorrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault()
                        .post(new DaysSelectedEvent(DateUtils.getDayKey(2)));
            }
        });

    }

    /**
     * Points most view fields at a different layout's IDs (tv_temp, tv_wea, speacher and others)
     * and makes the item one screen tall. The show methods read these same fields, so whichever
     * binding ran last decides which views get updated.
     */
    private void bindRealTimeViews(View itemView) {
        adGroup = itemView.findViewById(AppResources.Id.fb_ad);
        typhoonGroup = itemView.findViewById(AppResources.Id.typhoon_group);
        realTimeLayout = itemView.findViewById(AppResources.Id.real_time);
        int screenHeight = CommonUtils.getScreenHeight(fragment.getActivity());
        // The new params replace any the item had: width MATCH_PARENT and height equal to the
        // screen height.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
        itemView.setLayoutParams(params);

        adImage = itemView.findViewById(AppResources.Id.bxm_ad);
        line1 = itemView.findViewById(AppResources.Id.v_line1);
        line2 = itemView.findViewById(AppResources.Id.v_line2);

        //设置小图标的点点点（温度）
        tempIcon1 = itemView.findViewById(AppResources.Id.temp_1);
        tempIcon2 = itemView.findViewById(AppResources.Id.temp_2);
        tempNegativeIcon = itemView.findViewById(AppResources.Id.temp_negative);

        currentWeatherText = itemView.findViewById(AppResources.Id.tv_real_time_wea);
        ssdIcon = itemView.findViewById(AppResources.Id.tv_ssd);
        aqiLayout = itemView.findViewById(AppResources.Id.aqi);
        aqiIcon=itemView.findViewById(AppResources.Id.iv_aqi_icon);
        aqiValue = itemView.findViewById(AppResources.Id.tv_aqi_value);
        aqiLevel = itemView.findViewById(AppResources.Id.tv_aqi_level);

        weatherText = itemView.findViewById(AppResources.Id.tv_wea);
        temperatureText = itemView.findViewById(AppResources.Id.tv_temp);
        todayForecastText = itemView.findViewById(AppResources.Id.tv_today1);
        alertLayout = itemView.findViewById(AppResources.Id.alert);

        windText = itemView.findViewById(AppResources.Id.tv_wind);
        wetText = itemView.findViewById(AppResources.Id.tv_wet);
        tgText = itemView.findViewById(AppResources.Id.tv_tg);

        todayLayout = itemView.findViewById(AppResources.Id.rl_today);
        todayTitle = itemView.findViewById(AppResources.Id.tv_today);
        todayDate = itemView.findViewById(AppResources.Id.tv_date_today);
        todayTemp = itemView.findViewById(AppResources.Id.tv_temp_today);
        todayIcon = itemView.findViewById(AppResources.Id.iv_image_today);
        todayWeather = itemView.findViewById(AppResources.Id.tv_wea_today);

        tomorrowLayout = itemView.findViewById(AppResources.Id.rl_tomorrow);
        tomorrowTitle = itemView.findViewById(AppResources.Id.tv_tom);
        tomorrowDate = itemView.findViewById(AppResources.Id.tv_date_tom);
        tomorrowTemp = itemView.findViewById(AppResources.Id.tv_temp_tom);
        tomorrowIcon = itemView.findViewById(AppResources.Id.iv_image_tom);
        tomorrowWeather = itemView.findViewById(AppResources.Id.tv_wea_tom);

        audioButton = itemView.findViewById(AppResources.Id.speacher);

        // Day key 0 is the current day. One shared listener makes every current-conditions view
        // open that day.
        CardClickListener cardClickListener = new CardClickListener(DateUtils.getDayKey(0));
        weatherText.setOnClickListener(cardClickListener);
        realTimeLayout.setOnClickListener(cardClickListener);
        itemView.findViewById(AppResources.Id.wind_wet_zwx).setOnClickListener(cardClickListener);

        todayForecastText.setOnClickListener(cardClickListener);
        temperatureText.setOnClickListener(cardClickListener);


        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logger.debug("mCity = {}", city != null ? city.getCode() : null);
                if (city != null) {
                    String tips = ShareTextUtils.buildSpeakText(city.getName(), weatherData);
                    HomeActivity.speak(fragment.getActivity(),
                            tips,
                            city != null ? city.getName() : "",
                            new HomeActivity.OnSpeakResultListener() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result && !CommonUtils.isNetworkConnected(fragment.getActivity())) {
                                        com.hjq.toast.Toaster.show("请检查网络连接");
                                    }
                                    startAudioAnimation();
                                    PointTracker.onEvent("btn_click_voice");
                                }
                            });
                }
            }
        });

        // the holder's own root view, not the parameter
        marqueeText = this.itemView.findViewById(AppResources.Id.tv_real_msg);
        marqueeText.requestFocus();
        marqueeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With location permission, or for a city that is not tied to the device location,
                // the tap posts the marquee text and the city; otherwise it asks for permission.
                // city is read here when permission is missing, so it must be set by then.
                if (CommonUtils.hasLocationPermission() || !city.isLocated()) {
                    EventBus.getDefault().post(new LocationClickEvent(marqueeText.getText().toString(), city));
                } else {
                    EventBus.getDefault().post(new LocationPermissionEvent());
                }

            }
        });

    }

    /**
     * Posts a DaysSelectedEvent for the day key fixed at construction; it holds no reference to
     * the holder.
     */
    private static class CardClickListener implements View.OnClickListener {
        String dayKey;

        public CardClickListener(String dayKey) {
            this.dayKey = dayKey;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault()
                    .post(new DaysSelectedEvent(dayKey));
        }
    }

    /**
     * Fills the second card (the tomorrow* views) with day index 2 and the title for the day after
     * tomorrow. Any exception from the daily data is logged, and the card keeps whatever fields
     * were set before the failure.
     */
    private void showDayAfterTomorrow(WeatherResponse weather) {
        try {
            tomorrowTitle.setText("后天");
            //时间（日期）
            tomorrowDate.setText(DateUtils.getDateText(2));
            //天气描述
            tomorrowWeather.setText(WeatherTextUtils.getInstance().getDailyWeatherText(weather.getDaily(), 2));
            //温度
            tomorrowTemp.setText(WeatherTextUtils.getInstance().getTempRange(weather.getDaily(), 2));
            //对应天气 icon

            int iconRes = WeatherIconHelper.getIconResId(ChartDataUtils.parseSkycon(weather.getDaily().getSkycon(2).getValue()), false, true, true);
            tomorrowIcon.setImageResource(iconRes);

        } catch (Exception e) {
            logger.error("catch:" + e);
        }

    }

    private void showAlerts(WeatherResponse weather) {
        try {
            // Cleared first, so binding a new response replaces the alert list instead of
            // appending to it.
            alertLayout.removeAllViews();

            if (weather.hasAlert()) {
                // One child view per alert, in the order getContent returns them; when hasAlert is
                // false the layout stays empty.
                for (DailyAlert alert : weather.getAlert().getContent()) {
                    View view = WeatherTextUtils.getInstance().createAlertView(fragment, alert, LayoutInflater.from(alertLayout.getContext()));
                    LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    alertLayout.addView(view, lineParam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAqi(CurrentWeather currentWeather) {
        try {
            // The AQI is converted with 0 as the fallback, then turned into a string and back into
            // an int for the icon level. For example, an AQI of 85 gives the string "85" and image
            // level 85, which the icon's drawable can use to choose its look. aqiValue is not
            // written here.
            String aqi = "" + NumberUtils.toInt(currentWeather.getAirQuality().getAqi().getValue(), 0);
            String airQuality = currentWeather.getAirQuality().getDescription().getValue();

            // A one-character description gets a two-character prefix so the label reads as a
            // phrase, e.g. X becomes 空气X; longer descriptions are shown unchanged.
            if (airQuality.length() == 1) {
                airQuality = "空气" + airQuality;
            }
            aqiLevel.setText(airQuality);

            aqiIcon.setImageLevel(NumberUtils.toInt(aqi, 0));
            aqiIcon.setVisibility(View.VISIBLE);
            aqiLevel.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the prefix, the day-0 temperature range and the day text with two and then four
     * spaces. There is no try/catch here, so an exception reaches the caller and the later show
     * steps do not run.
     */
    private void showToday(WeatherResponse weather) {
        String text = WeatherTextUtils.getInstance().getDayText(weather.getDaily(), 0);
        String tempText = WeatherTextUtils.getInstance().getTempRange(weather.getDaily(), 0);
        todayForecastText.setText("今天  " + tempText + "    " + text);
        todayForecastText.setVisibility(View.VISIBLE);
    }

    private void showPrecipitation(WeatherResponse weatherResponse, City city) {
        // On null input nothing changes, so the row keeps whatever visibility and text it already
        // had.
        if (weatherResponse == null || weatherResponse.getMinutely() == null || city == null) {
            return;
        }
        String precipitationText = weatherResponse.getMinutely().getDescription();
        // The row is shown only for a located city with a non-empty description; in every other
        // case the whole row is hidden.
        if (!TextUtils.isEmpty(precipitationText) && city.isLocated()) {
            if (precipitationLayout.getVisibility() != View.VISIBLE) {
                precipitationLayout.setVisibility(View.VISIBLE);
            }
            marqueeText.setText("" + precipitationText);
        } else {
            precipitationLayout.setVisibility(View.GONE);
        }
    }

    private void showCurrentTemp(CurrentWeather currentWeather) {
        //天气以及温度
        int temp = NumberUtils.toInt(currentWeather.getTemperature(), 0);
        temperatureText.setText("" + temp);
        temperatureText.setVisibility(View.VISIBLE);
        currentTempLimitIcon.setVisibility(View.VISIBLE);
        FontUtil.Companion.setFont(temperatureText, "font_type_current_temp.otf");
        //天气
        currentWeatherText.setText(WeatherTextUtils.getInstance().getSkyconText(currentWeather.getSkycon()));
        currentWeatherText.setVisibility(View.VISIBLE);

    }



    /**
     * Fills the first card (the today* views) with day index 1 and the title for tomorrow; errors
     * are logged and leave the card partly filled.
     */
    private void showTomorrow(WeatherResponse weather) {
        //明天
        try {
            todayTitle.setText("明天");

            todayDate.setText(DateUtils.getDateText(1));
            //温度
            todayTemp.setText(WeatherTextUtils.getInstance().getTempRange(weather.getDaily(), 1));

            //天气描述
            String text = WeatherTextUtils.getInstance().getDailyWeatherText(weather.getDaily(), 1);
            todayWeather.setText(text);

            //对应天气 icon
            int iconRes = WeatherIconHelper.getIconResId(ChartDataUtils.parseSkycon(weather.getDaily().getSkycon(1).getValue()), false, true, true);
            todayIcon.setImageResource(iconRes);
        } catch (Exception e) {
            logger.error("catch:" + e);
        }

    }

    /**
     * Swaps in the animated drawable and starts it unless it is already running. The cast relies
     * on audio_animition being an AnimationDrawable.
     */
    private void startAudioAnimation() {
        audioButton.setImageResource(AppResources.Drawable.audio_animition);
        AnimationDrawable animationDrawable = (AnimationDrawable) audioButton.getDrawable();
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    /**
     * Stops the animation drawable if it is running, then replaces it with the static audio_03
     * image, so the button always ends on a still icon.
     */
    private void stopAudioAnimation() {
        audioButton.setImageResource(AppResources.Drawable.voice_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) audioButton.getDrawable();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        audioButton.setImageResource(AppResources.Drawable.audio_03);
    }

    /**
     * The shorter bind path: it updates the current temperature, AQI, the today text and both
     * cards, but not precipitation or alerts. It does not touch weatherData or city, so the
     * speaker click still uses whatever bindWeatherWithCity stored.
     */
    @Override
    public void bindWeather(WeatherResponse weather) {
        if (weather == null) {
            return;
        }
        //只在明确weather改变的情况下才重绑定
        if (weather == boundWeather) {
            return;
        }
        // Recorded before the show calls run, so if one of them throws, passing the same object
        // again returns early instead of retrying.
        boundWeather = weather;
        CurrentWeather currentWeather = weather.getRealtime();
        //当前温度
        showCurrentTemp(currentWeather);

        //空气质量
        showAqi(currentWeather);

        //今天天气描述
        showToday(boundWeather);

        //明天温度
        showTomorrow(boundWeather);

        //后天温度
        showDayAfterTomorrow(boundWeather);
    }

    /**
     * The full bind path. The speaker state is refreshed on every call, before the null and
     * same-object checks, so the animation follows TtsPlayer.currentCity even when the data has
     * not changed.
     */
    @Override
    public void bindWeatherWithCity(WeatherHolder mainHolder, int pos, WeatherResponse weatherResponse, City city) {

        String needTalkCity = TtsPlayer.currentCity;

        // The animation runs only when the player's current city name equals this city's name. For
        // example, a page for one city shows the still icon while another city is being spoken.
        if (city != null && needTalkCity != null && needTalkCity.equals(city.getName())) {
            if (logger.isInfoEnabled()) {
                logger.info("startAni city:{}", city.getName());
            }
            startAudioAnimation();
        } else {
            this.stopAudioAnimation();
        }
        // Only a hidden button is reconsidered: it is shown while the player is paused and
        // otherwise set to GONE; a visible button is left as it is.
        if (audioButton != null && audioButton.getVisibility() != View.VISIBLE) {
            if (TtsPlayer.getInstance(fragment.getActivity()).isTtsPaused()) {
                audioButton.setVisibility(View.VISIBLE);
            } else {
                audioButton.setVisibility(View.GONE);
            }
        }
        if (weatherResponse == null ) {
            return;
        }
        // city is stored only after this check, so a call with the same response object but a
        // different city keeps the old city.
        if (weatherResponse == weatherData) {
            return;
        }
        // Both fields are written before rendering, so the speaker click sees the new data even if
        // a later show step throws.
        this.weatherData = weatherResponse;
        this.city = city;
        CurrentWeather currentWeather = weatherResponse.getRealtime();

        //当前温度
        showCurrentTemp(currentWeather);

        //空气质量
        showAqi(currentWeather);


        //今天天气描述
        showToday(weatherResponse);

        //"下雨分钟级降水描述"
        showPrecipitation(weatherResponse, city);

        //预警信息
        showAlerts(weatherResponse);

        //明天温度
        showTomorrow(weatherResponse);

        //后天温度
        showDayAfterTomorrow(weatherResponse);

    }

}
