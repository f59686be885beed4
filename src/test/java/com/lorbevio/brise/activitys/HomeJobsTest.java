package com.lorbevio.brise.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.city.CityItem;
import com.elvedex.common.DbManager;
import com.elvedex.common.FeatureSwitch;
import com.lorbevio.brise.R;
import com.lorbevio.brise.adapters.hwui.WeatherFragment;
import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.fragments.AqiFragment;
import com.lorbevio.brise.fragments.DetailFragmentFactory;
import com.lorbevio.brise.fragments.MainFragment;
import com.lorbevio.brise.utils.ShareTextUtils;
import com.qt.common.http.HttpConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.Callable;

import cn.norbelix.module.tts.TtsPlayer;
import server.LocalServer;

/**
 * Jobs 6–14 on Home, started as a user reaches it (agreed, a saved city, the local server):
 * detail tab, air quality page, left menu, voice broadcast and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    private static final CityItem PUDONG = new CityItem("310115", "上海市", "上海市", "浦东新区", "121.567706", "31.245944");
    private static final CityItem XIHU = new CityItem("330106", "浙江省", "杭州市", "西湖区", "120.130203", "30.259324");

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        // Services built against an earlier test's looper and server are built again.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(com.elvedex.rpc.ApiRegistry.class, "services")).clear();
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
        assertTrue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (home != null) {
                // Nothing draws under Robolectric: let the drawer's slide run as a frame would.
                drawer().computeScroll();
            }
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private MainFragment main;
    private WeatherResponse weather;

    /** Home with the saved cities, once the first city's weather came from the server. */
    private void startHome(CityItem... cities) throws Exception {
        for (CityItem c : cities) {
            CaiyunClient.getInstance().addCity(c);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        City city = main.getCurrentCity();
        weather = await(() -> CaiyunClient.getInstance().getCachedWeather(city));
    }

    /** A view of the shown weather page's cards, once the cards are bound. */
    private View cardView(int id) throws Exception {
        return await(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof WeatherFragment && f.isVisible() && f.getView() != null) {
                    View v = f.getView().findViewById(id);
                    if (v != null) {
                        return v;
                    }
                }
            }
            return null;
        });
    }

    private Fragment shown() {
        return ReflectionHelpers.getField(home, "currentFragment");
    }

    private DrawerLayout drawer() {
        return home.findViewById(R.id.drawer_layout);
    }

    @Test
    public void daySelectedOpensTheDetailTabOnThatDay() throws Exception {
        startHome(PUDONG);
        WeatherForecast.DayItem day = weather.getForecast().getDayAt(2);
        EventBus.getDefault().post(new DaysSelectedEvent(day.getDate()));

        DetailFragmentFactory detail = await(() -> shown() instanceof DetailFragmentFactory && shown().isVisible()
                ? (DetailFragmentFactory) shown() : null);
        View v = detail.requireView();
        assertEquals(day.getDate(), ((TextView) v.findViewById(R.id.tv_detail_date)).getText().toString());
        assertEquals("浦东新区", ((TextView) v.findViewById(R.id.tv_detail_city)).getText().toString());
        assertEquals(home.getString(R.string.tab_2), ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout))
                .getTabAt(((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout)).getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void aqiCardOpensTheAirQualityPageWithTheWeathersRows() throws Exception {
        startHome(PUDONG);
        assertTrue(cardView(R.id.ll_aqi_item).performClick());

        AqiFragment aqi = await(() -> shown() instanceof AqiFragment && shown().isVisible() ? (AqiFragment) shown() : null);
        View v = aqi.requireView();
        assertEquals("浦东新区 空气质量", ((TextView) v.findViewById(R.id.tv_aqi_city)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.tv_aqi_empty).getVisibility());
        RecyclerView rows = v.findViewById(R.id.rcy_aqi);
        assertTrue(rows.getAdapter().getItemCount() > 1);
    }

    @Test
    public void leftMenuSelectsDeletesAndAddsCitiesAndOpensEntries() throws Exception {
        startHome(PUDONG, XIHU);
        main.requireView().findViewById(R.id.iv_menu).performClick();
        await(() -> drawer().isDrawerOpen(Gravity.LEFT));

        ViewGroup rows = home.findViewById(R.id.ll_cities);
        assertEquals(2, rows.getChildCount());
        View xihu = rows.getChildAt(1);
        assertEquals("西湖区", ((TextView) xihu.findViewById(R.id.tv_city_name)).getText().toString());
        xihu.performClick();
        await(() -> !drawer().isDrawerOpen(Gravity.LEFT));
        await(() -> "西湖区".equals(((TextView) main.requireView().findViewById(R.id.tv_city_name)).getText().toString()));

        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CaiyunClient.getInstance().getCities().size());
        assertEquals(1, rows.getChildCount());

        assertEntryOpens(R.id.tv_add_city, AddCityActivity.class);
        assertEntryOpens(R.id.tv_about, AboutUsActivity.class);
        assertEntryOpens(R.id.tv_feedback, FeedBackActivity.class);
        assertEntryOpens(R.id.tv_widget_help, WidgetHelperActivity.class);
    }

    private void assertEntryOpens(int entry, Class<? extends Activity> screen) throws Exception {
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(entry).performClick();
        Intent next = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void audioButtonSpeaksTheCitysForecastAndStopsOnLeave() throws Exception {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        ReflectionHelpers.setStaticField(TtsPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(cn.norbelix.module.tts.BackgroundPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(cn.norbelix.module.tts.TtsEngine.class, "instance", null);
        startHome(PUDONG);
        TtsPlayer.getInstance(home);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertTrue(cardView(R.id.audio_btn).performClick());
        String expected = ShareTextUtils.buildSpeakText("浦东新区", weather);
        assertTrue(expected.length() > 0);
        assertEquals(expected, shadowOf(tts).getLastSpokenText());
        assertTrue(TtsPlayer.getInstance(home).isTtsSpeaking());
        assertTrue(cn.norbelix.module.tts.BackgroundPlayer.getInstance(RuntimeEnvironment.getApplication()).isPlaying());

        controller.pause().stop().destroy();
        assertFalse(TtsPlayer.getInstance(home).isTtsSpeaking());
    }

    @Test
    public void backClosesDrawerThenHomeTabThenExitWindowWhichRatesOrExits() throws Exception {
        startHome(PUDONG);
        home.setDrawerOpen(true);
        await(() -> drawer().isDrawerOpen(Gravity.LEFT));
        home.onBackPressed();
        await(() -> !drawer().isDrawerOpen(Gravity.LEFT));

        EventBus.getDefault().post(new DaysSelectedEvent(weather.getForecast().getDayAt(1).getDate()));
        await(() -> shown() instanceof DetailFragmentFactory);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MainFragment);
        assertTrue(shown().isVisible());

        home.onBackPressed();
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        exit.getContentView().findViewById(R.id.exit_pop).performClick();
        assertFalse(exit.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.lorbevio.brise", market.getDataString());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.app_exit_dialog_confirm_view).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void videoButtonPlaysTheServersVideoAndBackAsksToLeave() throws Exception {
        startHome(PUDONG);
        String url = await(() -> CaiyunClient.getInstance().getVideoUrl());
        assertTrue(url.startsWith(server.url()) && url.endsWith(".mp4"));
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment && f.isVisible()) {
                findRecycler(f.requireView()).scrollToPosition(8);
            }
        }
        assertTrue(cardView(R.id.video_button).performClick());
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(com.elvedex.video.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

        com.elvedex.video.VideoPlayerActivity player =
                Robolectric.buildActivity(com.elvedex.video.VideoPlayerActivity.class, play).setup().get();
        android.widget.VideoView video = player.findViewById(R.id.lib_video_view_frame);
        assertEquals(url, shadowOf(video).getVideoPath());
        player.onBackPressed();
        androidx.fragment.app.DialogFragment exit = await(() -> (androidx.fragment.app.DialogFragment)
                player.getSupportFragmentManager().getFragments().stream()
                        .filter(x -> x instanceof com.elvedex.video.dialogs.VideoExitDialog).findFirst().orElse(null));
        exit.requireDialog().findViewById(R.id.app_video_dialog_confirm_view).performClick();
        assertTrue(player.isFinishing());
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
