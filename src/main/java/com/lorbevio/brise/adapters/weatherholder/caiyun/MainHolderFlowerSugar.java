/*
 * Renders one weather card: the current temperature and sky text, air quality, a precipitation
 * nowcast, alerts, summaries of the next two days, and a text-to-speech button. The constructor
 * looks up the views once. bindWithCity is the full entry point: it first syncs the speaker
 * animation with the player's current city, then, for a response it has not yet shown, stores the
 * response and city and runs the show steps. bindWeather is a shorter path that skips
 * precipitation and alerts and remembers its own last response. Clicks are not handled here; they
 * are posted as EventBus events for day selection, air quality or location.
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
import com.lorbevio.brise.events.AqiClickEvent;
import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.events.LocationClickEvent;
import com.lorbevio.brise.events.LocationPermissionEvent;
import com.lorbevio.brise.utils.DateUtils;
import com.lorbevio.brise.utils.ShareTextUtils;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.brise.views.VisibilityImageView;
import com.lorbevio.point.PointTracker;
import com.elvedex.caiyundata.responses.weather.Alerts;
import com.elvedex.caiyundata.responses.weather.CurrentWeather;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.common.utils.FontUtil;
import com.elvedex.views.FbMiniGroup;
import com.elvedex.views.MarqueeTextView;
import com.hjq.toast.Toaster;

import cn.norbelix.module.tts.TtsEngine;
import cn.norbelix.module.tts.TtsPlayer;

import androidx.annotation.NonNull;
import chart.ChartDataUtils;
import resources.R;
import weather.ui.WeatherIconHelper;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MainHolderFlowerSugar extends WeatherHolder {
    static Logger logger = LoggerFactory.getLogger("MainHolderFlowerSugar");

    /**
     * Starts as the audio_btn view; bindRealTimeViews points it at a different view id instead.
     */
    VisibilityImageView audioButton;
    private TextView currentTempText;
    private ImageView tempLimitImage;
    private TextView currentWeatherText;
    MarqueeTextView precipitationText;
    View precipitationGroup;
    private ImageView aqiIcon;
    private TextView aqiLevelText;
    private LinearLayout alertLayout;
    private RelativeLayout todayLayout;
    private TextView todayTitle;
    private TextView todayDate;
    private TextView todayTemp;
    private ImageView todayImage;
    private TextView todayWeatherDesc;
    private RelativeLayout tomorrowLayout;
    private TextView tomorrowTitle;
    private TextView tomorrowDate;
    private TextView tomorrowTemp;
    private ImageView tomorrowImage;
    private TextView tomorrowWeatherDesc;
    /**
     * Set together with city only by bindWithCity. The speaker click reads both to build the
     * spoken text, so until the first bindWithCity with a non-null response the click does
     * nothing.
     */
    WeatherResponse weatherData;
    City city;

    Fragment fragment;

    /**
     * The fragment is stored before bindViews runs, because bindViews calls fragment.getActivity()
     * to check TTS availability. The fragment must therefore already be attached to an activity.
     */
    public MainHolderFlowerSugar(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        bindViews(itemView);
    }

    private void bindViews(View rootView) {
        audioButton = rootView.findViewById(R.id.audio_btn);
        // Hides the speaker when the TTS engine is unavailable. bindWithCity can make it visible
        // again while the player is paused.
        if (!TtsEngine.from(fragment.getActivity()).isAvailable()) {
            audioButton.setVisibility(View.GONE);
        } else {
            audioButton.setVisibility(View.VISIBLE);
        }

        // Playback can start or finish while the button is hidden. Each time it becomes visible
        // again, the animation is reset to match whether the player is speaking right now.
        audioButton.setVisibilityNotifier(new VisibilityImageView.VisibilityListener() {
            @Override
            public void onVisible() {
                TtsPlayer player = TtsPlayer.getInstance(fragment.getActivity());
                logger.info("onVisibility is called ,player.isPlaying()={}",player.isTtsSpeaking());
                if (player.isTtsSpeaking()) {
                    startAudioAnimation();
                } else {
                    stopAudioAnimation();
                }
            }

            @Override
            public void onHidden() {

            }
        });

        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("mCity = {}", city != null ? city.getName() : null);
                // A null city means no bindWithCity call has stored a city yet, so there is
                // nothing to speak.
                if (city != null) {
                    String content = ShareTextUtils.buildText(city.getId(), weatherData);
                    // The city id is passed along with the text. bindWithCity later compares
                    // TtsPlayer.currentCity with this id to decide whether this card should
                    // animate.
                    HomeActivity.speak(fragment.getActivity(), content, city != null ? city.getId() : "", new HomeActivity.OnSpeakResultListener() {
                        @Override
                        public void onResult(boolean success) {
                            // The network-check toast appears only when speaking succeeded while
                            // offline. The animation starts and the click is tracked whether or
                            // not speaking succeeded.
                            if (success && !CommonUtils.isNetworkConnected(fragment.getActivity())) {
                                Toaster.show("请检查网络连接");
                            }
                            startAudioAnimation();
                            PointTracker.track("btn_click_voice");
                        }
                    });
                }
            }
        });
        currentTempText = rootView.findViewById(R.id.tv_current_weather_temp);
        tempLimitImage = rootView.findViewById(R.id.iv_current_weather_temp_limit);
        currentWeatherText = rootView.findViewById(R.id.tv_current_weather_text);
        // The todayWeatherText field is declared further down the class; Java fields may be
        // assigned before their declaration appears.
        todayWeatherText = rootView.findViewById(R.id.ftv_today_weather);
        precipitationText = rootView.findViewById(R.id.tv_precipitation_detail);
        precipitationGroup = rootView.findViewById(R.id.ll_precipitation_detail);
        aqiIcon = rootView.findViewById(R.id.iv_aqi_item_icon);
        aqiLevelText = rootView.findViewById(R.id.tv_aqi_item_level);

        rootView.findViewById(R.id.ll_aqi_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event always carries 0 and no city or data, so the receiver must work out
                // the context itself.
                EventBus.getDefault().post(new AqiClickEvent(0));
            }
        });
        alertLayout = rootView.findViewById(R.id.alert);
        todayLayout = rootView.findViewById(R.id.rl_today);
        todayTitle = rootView.findViewById(R.id.tv_today);
        todayDate = rootView.findViewById(R.id.tv_date_today);
        todayTemp = rootView.findViewById(R.id.tv_temp_today);
        todayImage = rootView.findViewById(R.id.iv_image_today);
        todayWeatherDesc = rootView.findViewById(R.id.tv_wea_today);

        tomorrowLayout = rootView.findViewById(R.id.rl_tomorrow);
        tomorrowTitle = rootView.findViewById(R.id.tv_tom);
        tomorrowDate = rootView.findViewById(R.id.tv_date_tom);
        tomorrowTemp = rootView.findViewById(R.id.tv_temp_tom);
        tomorrowImage = rootView.findViewById(R.id.iv_image_tom);
        tomorrowWeatherDesc = rootView.findViewById(R.id.tv_wea_tom);


        // The "today" slot actually displays tomorrow's forecast, because showTomorrow fills it
        // with daily index 1. Clicking it therefore selects day stamp 1. The "tomorrow" slot
        // displays index 2 and selects stamp 2.
        todayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DaysSelectedEvent(DateUtils.getDayStamp(1)));
            }
        });
        tomorrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DaysSelectedEvent(DateUtils.getDayStamp(2)));
            }
        });
    }

    FbMiniGroup adGroup;
    private View typhoonGroup;
    private TextView realTimeWeatherText;

    private ImageView temp1Image;
    private ImageView temp2Image;
    private ImageView tempNegativeImage;

    private RelativeLayout realTimeLayout;
    private TextView windText;
    private TextView wetText;
    private TextView tgText;

    private ImageView bxmAdImage;
    private View firstLine;
    private View secondLine;
    private ImageView ssdImage;
    private LinearLayout aqiLayout;
    private TextView aqiValueText;
    private TextView todayWeatherText;


    /**
     * Another view lookup for a real-time layout that uses different ids. It reassigns many of the
     * same fields (currentWeatherText, aqiIcon, currentTempText, todayWeatherText, alertLayout,
     * audioButton), so each field refers to whichever lookup ran last. It does not look up
     * tempLimitImage or precipitationGroup, which showCurrentTemp and showPrecipitation still
     * depend on from bindViews.
     */
    private void bindRealTimeViews(View rootView) {
        adGroup = rootView.findViewById(R.id.fb_ad);
        typhoonGroup = rootView.findViewById(R.id.typhoon_group);
        realTimeLayout = rootView.findViewById(R.id.real_time);
        int screenHeight = CommonUtils.getScreenHeight(fragment.getActivity());
        // Forces the card to be exactly one screen tall, whatever its content.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight));

        bxmAdImage = rootView.findViewById(R.id.bxm_ad);
        firstLine = rootView.findViewById(R.id.v_line1);
        secondLine = rootView.findViewById(R.id.v_line2);
        temp1Image = rootView.findViewById(R.id.temp_1);
        temp2Image = rootView.findViewById(R.id.temp_2);
        tempNegativeImage = rootView.findViewById(R.id.temp_negative);
        currentWeatherText = rootView.findViewById(R.id.tv_real_time_wea);
        ssdImage = rootView.findViewById(R.id.tv_ssd);
        aqiLayout = rootView.findViewById(R.id.aqi);
        aqiIcon = rootView.findViewById(R.id.iv_aqi_icon);
        aqiValueText = rootView.findViewById(R.id.tv_aqi_value);
        aqiLevelText = rootView.findViewById(R.id.tv_aqi_level);
        realTimeWeatherText = rootView.findViewById(R.id.tv_wea);
        currentTempText = rootView.findViewById(R.id.tv_temp);
        todayWeatherText = rootView.findViewById(R.id.tv_today1);
        alertLayout = rootView.findViewById(R.id.alert);
        windText = rootView.findViewById(R.id.tv_wind);
        wetText = rootView.findViewById(R.id.tv_wet);
        tgText = rootView.findViewById(R.id.tv_tg);
        todayLayout = rootView.findViewById(R.id.rl_today);
        todayTitle = rootView.findViewById(R.id.tv_today);
        todayDate = rootView.findViewById(R.id.tv_date_today);
        todayTemp = rootView.findViewById(R.id.tv_temp_today);
        todayImage = rootView.findViewById(R.id.iv_image_today);
        todayWeatherDesc = rootView.findViewById(R.id.tv_wea_today);

        tomorrowLayout = rootView.findViewById(R.id.rl_tomorrow);
        tomorrowTitle = rootView.findViewById(R.id.tv_tom);
        tomorrowDate = rootView.findViewById(R.id.tv_date_tom);
        tomorrowTemp = rootView.findViewById(R.id.tv_temp_tom);
        tomorrowImage = rootView.findViewById(R.id.iv_image_tom);
        tomorrowWeatherDesc = rootView.findViewById(R.id.tv_wea_tom);
        audioButton = rootView.findViewById(R.id.speacher);
        // One listener is shared by five views. Every one of them selects day stamp 0, the stamp
        // for today, which is computed once at this point.
        ContentClickListener clickListener = new ContentClickListener(DateUtils.getDayStamp(0));
        realTimeWeatherText.setOnClickListener(clickListener);
        realTimeLayout.setOnClickListener(clickListener);
        rootView.findViewById(R.id.wind_wet_zwx).setOnClickListener(clickListener);
        todayWeatherText.setOnClickListener(clickListener);
        currentTempText.setOnClickListener(clickListener);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.debug("mCity = {}", city != null ? city.getName() : null);
                if (city != null) {
                    String content = ShareTextUtils.buildText(city.getId(), weatherData);
                    HomeActivity.speak(fragment.getActivity(), content, city != null ? city.getId() : "", new HomeActivity.OnSpeakResultListener() {
                        @Override
                        public void onResult(boolean success) {
                            if (success && !CommonUtils.isNetworkConnected(fragment.getActivity())) {
                                Toaster.show("请检查网络连接");
                            }
                            startAudioAnimation();
                            PointTracker.track("btn_click_voice");
                        }
                    });
                }
            }
        });
        // Looked up from itemView rather than rootView, and focus is requested on it right away.
        precipitationText  = itemView.findViewById(R.id.tv_real_msg);
        precipitationText.requestFocus();
        precipitationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fast repeat click, or a click on a city that is not located, posts a
                // LocationClickEvent carrying the text shown and the city. A single click on a
                // located city asks for location permission instead.
                if (CommonUtils.isFastClick() || !city.isLocated()) {
                    EventBus.getDefault().post(new LocationClickEvent(precipitationText.getText().toString(),city));
                } else {
                    EventBus.getDefault().post(new LocationPermissionEvent());
                }
            }
        });
    }

    /**
     * Fills the "tomorrow" slot with daily index 2 and a day-after-tomorrow title. The date offset
     * and the daily index are both 2, so they stay in step. A failure partway is only logged, and
     * any views not yet set keep their earlier content.
     */
    private void showDayAfterTomorrow(WeatherResponse data) {
        try {
            tomorrowTitle.setText("后天");
            tomorrowDate.setText(DateUtils.getDateText(2));
            tomorrowWeatherDesc.setText(WeatherTextUtils.getInstance().getWeatherText(data.getDaily(),2));
            tomorrowTemp.setText(WeatherTextUtils.getInstance().getTempRange(data.getDaily(),2));
            // The day's skycon is turned into a weather code and then into an icon resource. The
            // three flags are passed unchanged.
            int iconResId = WeatherIconHelper.getIconResId(ChartDataUtils.toWeatherCode(data.getDaily().getDayAt(2).getSkycon()), false, true, true);
            tomorrowImage.setImageResource(iconResId);
        } catch (Exception e) {
            logger.error("catch:" + e);
        }
    }

    // Posts a day-selection event for the given day stamp.
    private static class ContentClickListener implements View.OnClickListener {
        /**
         * Fixed when the listener is created, so a click sends the stamp from bind time, not from
         * click time.
         */
        String dayStamp;

        public ContentClickListener(String dayStamp) {
            this.dayStamp = dayStamp;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new DaysSelectedEvent(dayStamp));
        }

    }


    /**
     * The container is cleared first so that rebinding does not stack duplicate alerts. Each alert
     * gets its own view sized to wrap its content. An exception stops the loop, but alerts already
     * added remain.
     */
    private void showAlerts(WeatherResponse data) {
        try {
            alertLayout.removeAllViews();
            if (data.hasAlerts()) {
                for (Alerts.DailyAlert alert : data.getAlerts().getAlertList()) {
                    View v = WeatherTextUtils.getInstance().createAlertView(fragment, alert, LayoutInflater.from(alertLayout.getContext()));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    alertLayout.addView(v, params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAqi(CurrentWeather data) {
        try {
            // The Chinese AQI value is parsed with a fallback of 0, turned into a string, and
            // parsed again below for the icon level. A missing value therefore shows the level-0
            // image.
            String aqi = NumberUtils.toInt(data.getAir().getAqi().getChnValue(), 0) + "";
            String level = data.getAir().getQuality().getLevel();
            // A one-character quality label such as "良" gets the "空气" prefix and becomes "空气良".
            // Longer labels are kept as they are.
            if (level.length()==1){
                level = "空气" + level;
            }
            aqiLevelText.setText(level);
            aqiIcon.setImageLevel(NumberUtils.toInt(aqi, 0));
            // Visibility is switched on only after both the text and the icon level are set. If
            // the air data throws, the views keep their previous state.
            aqiIcon.setVisibility(View.VISIBLE);
            aqiLevelText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Produces "今天  " + temperature range + "    " + wind text from daily index 0. Unlike its
     * siblings this has no try/catch, so an exception here escapes the bind method and skips every
     * later show step.
     */
    private void showToday(WeatherResponse data) {
        String wind = WeatherTextUtils.getInstance().getWindText(data.getDaily(),0);
        String temp = WeatherTextUtils.getInstance().getTempRange(data.getDaily(),0);
        todayWeatherText.setText("今天  " + temp + "    " + wind);
        todayWeatherText.setVisibility(View.VISIBLE);
    }

    private void showPrecipitation(WeatherResponse data, City city) {
        // Returns without touching visibility, so a description shown earlier stays visible when
        // the new response has no precipitation block.
        if (data==null || data.getPrecipitation()==null || city==null)
            return;

        String precipitation = data.getPrecipitation().getDescription();
        // The nowcast is shown only for a located city with a non-empty description. Otherwise the
        // whole group is hidden.
        if (!TextUtils.isEmpty(precipitation) && city.isLocated()) {
            if (precipitationGroup.getVisibility()!= View.VISIBLE) {
                precipitationGroup.setVisibility(View.VISIBLE);
            }
            precipitationText.setText(precipitation+"");
        } else {
            precipitationGroup.setVisibility(View.GONE);
        }
    }

    private void showCurrentTemp(CurrentWeather currentWeather) {
        // The temperature is truncated to an int, falling back to 0, so a missing value shows "0".
        // The font is applied again on every bind.
        int temp = NumberUtils.toInt(currentWeather.getTemperature(),0);
        currentTempText.setText(temp+"");
        currentTempText.setVisibility(View.VISIBLE);
        tempLimitImage.setVisibility(View.VISIBLE);
        FontUtil.Companion.setFont(currentTempText, "font_type_current_temp.otf");
        currentWeatherText.setText(WeatherTextUtils.getInstance().getRealTimeText(currentWeather.getSkycon()));
        currentWeatherText.setVisibility(View.VISIBLE);
    }

    /**
     * Despite its name, this writes into the "today" slot views, using daily index 1 and a
     * tomorrow title. Errors are logged and the remaining views keep their old values.
     */
    private void showTomorrow(WeatherResponse data) {
        try {
            todayTitle.setText("明天");
            todayDate.setText(DateUtils.getDateText(1));
            todayTemp.setText(WeatherTextUtils.getInstance().getTempRange(data.getDaily(),1));
            String wea =  WeatherTextUtils.getInstance().getWeatherText(data.getDaily(),1);
            todayWeatherDesc.setText(wea);
            int iconResId = WeatherIconHelper.getIconResId(ChartDataUtils.toWeatherCode(data.getDaily().getDayAt(1).getSkycon()), false, true, true);
            todayImage.setImageResource(iconResId);
        } catch (Exception e) {
            logger.error("catch:" + e);
        }


    }

    private void startAudioAnimation() {
        // The drawable is replaced before the cast, so audio_animition must be an animation
        // resource or the cast fails. Starting only when it is not already running avoids
        // restarting it from the first frame.
        audioButton.setImageResource(R.drawable.audio_animition);
        AnimationDrawable drawable = (AnimationDrawable) audioButton.getDrawable();
        if (drawable != null && !drawable.isRunning()) {
            drawable.start();
        }
    }

    private void stopAudioAnimation() {
        // Loads voice_anim and stops it if it is running, then replaces it with the static
        // audio_03 frame that stays on screen.
        audioButton.setImageResource(R.drawable.voice_anim);
        AnimationDrawable drawable = (AnimationDrawable) audioButton.getDrawable();
        if (drawable != null && drawable.isRunning()) {
            drawable.stop();
        }
        audioButton.setImageResource(R.drawable.audio_03);
    }

    WeatherResponse currentWeatherData;

    @Override
    public void bindWeather(WeatherResponse weatherData) {
        // This is an identity check: the same object is skipped, but a new response object with
        // equal content still redraws. currentWeatherData is tracked separately from weatherData,
        // so a response already shown through bindWithCity is drawn once more here.
        if (weatherData == null || weatherData == currentWeatherData) {
            return;
        }

        this.currentWeatherData = weatherData;
        CurrentWeather current = currentWeatherData.getCurrent();
        showCurrentTemp(current);
        showAqi(current);
        showToday(currentWeatherData);
        showTomorrow(currentWeatherData);
        showDayAfterTomorrow(currentWeatherData);
    }

    @Override
    public void bindWithCity(WeatherHolder weatherHolder, int pos, WeatherResponse data, City city) {
        // Runs before any data check, so the speaker state updates on every call even when the
        // weather is unchanged. It animates only when the player's current city id equals this
        // card's city id.
        if (city!=null && TtsPlayer.currentCity!=null && TtsPlayer.currentCity.equals(city.getId())){
            logger.info("startAni city:{}",city.getId());
            startAudioAnimation();
        } else {
            stopAudioAnimation();
        }

        // This only acts on a button that is not visible: it shows it while TTS is paused and
        // hides it otherwise. A button that is already visible is left alone.
        if (audioButton!=null && audioButton.getVisibility()!=View.VISIBLE){
            audioButton.setVisibility(TtsPlayer.getInstance(fragment.getActivity()).isTtsPaused()?View.VISIBLE:View.GONE);
        }

        if (data == null) return;

        // An identical response returns before city is stored, so city changes only together with
        // a new response object.
        if (data == weatherData) return;

        this.weatherData = data;
        this.city = city;

        // Unlike bindWeather, this path also draws the precipitation nowcast and the alerts.
        // Because showToday can throw, it runs before the steps that catch their own errors.
        CurrentWeather current = weatherData.getCurrent();

        showCurrentTemp(current);
        showAqi(current);
        showToday(weatherData);
        showPrecipitation(weatherData,city);
        showAlerts(weatherData);
        showTomorrow(weatherData);
        showDayAfterTomorrow(weatherData);
    }
}
