/*
 * Runs Home's user-facing jobs under Robolectric against a local HTTP server: each test saves
 * cities in the weather client, builds HomeActivity, waits for the current city's weather and then
 * drives tabs, cards, the left drawer, dialogs and back presses. setUp resets the weather client
 * singleton and the RPC service registry, so no test reuses another's client or services, and it
 * sets the two yonghuxieyi switches and opens the city database. Waits go through await, which
 * hands a callable to MainLooper.await and advances the drawer's slide each time it runs. The
 * helpers startHome, shown, cardView and the view-tree walkers find the fragments and views the
 * assertions read.
 */
package com.lorbevio.brise.activitys;

import com.lorbevio.brise.adapters.NewsPagerAdapter;
import com.lorbevio.brise.fragments.NativeCpuAdItemFragment;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

import java.util.Locale;
import java.util.concurrent.Callable;

import cn.norbelix.module.tts.TtsPlayer;
import server.LocalServer;

/**
 * Jobs 6–14 on Home, started as a user reaches it (agreed, a saved city, the local server):
 * detail tab, air quality page, left menu, voice broadcast, video, news card, ads and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Fixed city fixtures: an area code, three place names and two coordinates; the district names
     * are the texts the tests compare with.
     */
    private static final CityItem PUDONG = new CityItem("310115", "上海市", "上海市", "浦东新区", "121.567706", "31.245944");
    private static final CityItem XIHU = new CityItem("330106", "浙江省", "杭州市", "西湖区", "120.130203", "30.259324");

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        // Clearing the singleton keeps the next getInstance call from returning the previous
        // test's client.
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        // Services built against an earlier test's looper and server are built again.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(com.elvedex.rpc.ApiRegistry.class, "services")).clear();
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
        // The city database must open before startHome adds cities; the assert stops the test in
        // setUp instead of later.
        assertTrue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    <T> T await(Callable<T> value) throws Exception {
        // Each time the lambda runs it first lets the drawer's slide advance, so isDrawerOpen
        // checks can change, then returns the caller's value.
        return MainLooper.await(() -> {
            // home is null until startHome assigns it, and drawer() would dereference it.
            if (home != null) {
                // Nothing draws under Robolectric: let the drawer's slide run as a frame would.
                drawer().computeScroll();
            }
            return value.call();
        });
    }

    /**
     * Kept so a test can drive Home's lifecycle later, as the audio test does with pause, stop and
     * destroy.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private MainFragment main;
    /**
     * The current city's cached weather; tests take expected dates and temperatures from its
     * forecast.
     */
    private WeatherResponse weather;

    /** Home with the saved cities, once the first city's weather came from the server. */
    private void startHome(CityItem... cities) throws Exception {
        // Cities are added before the activity is built, in argument order.
        for (CityItem c : cities) {
            CaiyunClient.getInstance().addCity(c);
        }
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // setup() has already committed MainFragment, so it is found at once under its tag.
        main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        City city = main.getCurrentCity();
        // city is read once outside the lambda so every poll asks the cache for the same city.
        weather = await(() -> CaiyunClient.getInstance().getCachedWeather(city));
    }

    /** A view of the shown weather page's cards, once the cards are bound. */
    private View cardView(int id) throws Exception {
        // Each poll searches the visible WeatherFragment pages for the id and returns the first
        // match, or null while no page has bound that view yet.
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
        // Reads Home's private currentFragment, the tab fragment Home last switched to.
        return ReflectionHelpers.getField(home, "currentFragment");
    }

    private DrawerLayout drawer() {
        return home.findViewById(R.id.drawer_layout);
    }

    @Test
    public void daySelectedOpensTheDetailTabOnThatDay() throws Exception {
        startHome(PUDONG);
        // Forecast day 2; its date string is both the event payload and the expected detail date.
        WeatherForecast.DayItem day = weather.getForecast().getDayAt(2);
        // Posting on the default bus is how the selection reaches Home, which must switch to the
        // detail tab for that day.
        EventBus.getDefault().post(new DaysSelectedEvent(day.getDate()));

        DetailFragmentFactory detail = await(() -> shown() instanceof DetailFragmentFactory && shown().isVisible()
                ? (DetailFragmentFactory) shown() : null);
        View v = detail.requireView();
        assertEquals(day.getDate(), ((TextView) v.findViewById(R.id.tv_detail_date)).getText().toString());
        assertEquals("浦东新区", ((TextView) v.findViewById(R.id.tv_detail_city)).getText().toString());
        // The selected tab's text must equal tab_2, so the tab strip has to move along with the
        // fragment.
        assertEquals(home.getString(R.string.tab_2), ((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout))
                .getTabAt(((com.google.android.material.tabs.TabLayout) home.findViewById(R.id.tab_layout)).getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void aqiCardOpensTheAirQualityPageWithTheWeathersRows() throws Exception {
        startHome(PUDONG);
        // performClick returns true only when a click listener ran, so this also checks that the
        // card is clickable.
        assertTrue(cardView(R.id.ll_aqi_item).performClick());

        AqiFragment aqi = await(() -> shown() instanceof AqiFragment && shown().isVisible() ? (AqiFragment) shown() : null);
        View v = aqi.requireView();
        assertEquals("浦东新区 空气质量", ((TextView) v.findViewById(R.id.tv_aqi_city)).getText().toString());
        // With rows loaded the empty view must be GONE, and the list needs more than one row.
        assertEquals(View.GONE, v.findViewById(R.id.tv_aqi_empty).getVisibility());
        RecyclerView rows = v.findViewById(R.id.rcy_aqi);
        assertTrue(rows.getAdapter().getItemCount() > 1);
    }

    @Test
    public void calendarStyleTabShowsHolidaysLunarInfoAndTheWeeksForecast() throws Exception {
        // Set before Home is built and cleared in finally, so later tests get the default style
        // even when this one fails.
        System.setProperty(com.elvedex.common.utils.CommonUtils.STYLE_PROPERTY, "calendar");
        try {
            startHome(PUDONG);
            com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_layout);
            // Tab 2 is opened and awaited first; only then is tab 1's text checked and the tab
            // selected.
            tabs.getTabAt(2).select();
            await(() -> shown() instanceof com.lorbevio.brise.fragments.TabAqiFragment && shown().isVisible());
            assertEquals("万年历", tabs.getTabAt(1).getText().toString());
            tabs.getTabAt(1).select();
            com.hy.mainui.fragments.CalendarFragment calendar = await(() -> shown() instanceof com.hy.mainui.fragments.CalendarFragment
                    && shown().isVisible() ? (com.hy.mainui.fragments.CalendarFragment) shown() : null);
            View v = calendar.requireView();
            com.haibin.calendarview.CalendarView month = v.findViewById(R.id.calendar_view);

            // Work and rest days from the calendar service mark the month's days.
            await(() -> {
                month.scrollToCalendar(2025, 1, 26);
                return "班".equals(month.getSelectedCalendar().getScheme());
            });
            // Once one day is marked, the same data already marks 28 January as "休", so no further
            // wait is needed.
            month.scrollToCalendar(2025, 1, 28);
            assertEquals("休", month.getSelectedCalendar().getScheme());
            TextView lunar = v.findViewById(R.id.tv_calendar_lunar);
            await(() -> lunar.getText().toString().equals("2025年1月28日  农历腊月廿九"));
            assertTrue(((TextView) v.findViewById(R.id.tv_calendar_yiji)).getText().toString().startsWith("宜："));

            // The week row of a forecast day carries the city's forecast; a tap on another day selects it.
            WeatherForecast.DayItem day = weather.getForecast().getDayAt(1);
            // Forecast dates are split on "-" into year, month and day, the 1-based parts
            // scrollToCalendar takes.
            String[] ymd = day.getDate().split("-");
            month.scrollToCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
            com.elvedex.views.forty.WeekView week = v.findViewById(R.id.forty_week_view);
            // Used as the column index 0..6 into the week row's items.
            int column = month.getSelectedCalendar().getWeek();
            // The high is the forecast max rounded plus a degree sign: a max of 23.6 gives "24°".
            assertEquals(Math.round(day.getMax()) + "°", week.getDrawWeekItem().getDayAt(column).getTempHigh());
            // The next column, with 6 wrapping to 0, so the tap always lands on another day.
            int other = (column + 1) % 7;
            // Both specs are 0, that is UNSPECIFIED, so the view measures to its own size before
            // layout.
            week.measure(0, 0);
            week.layout(0, 0, week.getMeasuredWidth(), week.getMeasuredHeight());
            float pad = 15 * home.getResources().getDisplayMetrics().density;
            // Assumes 15 dp padding on each side and seven equal columns: at density 1 and width
            // 1080, column 3's centre is 15 + 1050 × 3.5 / 7 = 540.
            float x = pad + (week.getMeasuredWidth() - 2 * pad) * (other + 0.5f) / 7;
            long t = android.os.SystemClock.uptimeMillis();
            // A DOWN and an UP 50 ms later at the same point form a tap.
            week.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, 20, 0));
            week.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, 20, 0));
            java.util.Calendar picked = week.getDrawWeekItem().getDayAt(other).getCalendar();
            // The tapped column's day of month must become the month view's selected day.
            assertEquals(picked.get(java.util.Calendar.DAY_OF_MONTH), month.getSelectedCalendar().getDay());

            // The title opens the year view; March picked there is shown. The lunar service fails
            // for it: no other day's lunar or yi/ji lines stay.
            int year = month.getSelectedCalendar().getYear();
            // Makes the lunar-info endpoint fail with status 500 for the requests that follow, so
            // the picked month's lunar data cannot load.
            server.failNext("/api/lunar/info", 5, 500, null);
            v.findViewById(R.id.tv_calendar_title).performClick();
            // Clicking the title must open the year-select layout.
            assertTrue(month.isYearSelectLayoutVisible());
            List<View> months = new ArrayList<>();
            // One CustomMonthTitleView per month is expected, so index 2 is March.
            yearMonths(month, months);
            assertEquals(12, months.size());
            // A lone ACTION_UP at (1, 1) on the March cell picks it; no DOWN precedes it.
            months.get(2).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(month.isYearSelectLayoutVisible());
            assertEquals(year + "年3月", ((TextView) v.findViewById(R.id.tv_calendar_title)).getText().toString());
            // With the lunar request failed, the line shows only the Gregorian date, and the next
            // line checks that the yi/ji text is empty.
            assertEquals(year + "年3月1日", lunar.getText().toString());
            assertEquals("", ((TextView) v.findViewById(R.id.tv_calendar_yiji)).getText().toString());
        } finally {
            System.clearProperty(com.elvedex.common.utils.CommonUtils.STYLE_PROPERTY);
        }
    }

    /**
     * Depth-first walk that collects month title views in layout order and does not search inside
     * a view it has collected.
     */
    private static void yearMonths(View v, List<View> out) {
        if (v instanceof com.hy.custom.simplestyle.CustomMonthTitleView) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                yearMonths(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void leftMenuSelectsDeletesAndAddsCitiesAndOpensEntries() throws Exception {
        startHome(PUDONG, XIHU);
        main.requireView().findViewById(R.id.iv_menu).performClick();
        // Opening slides the drawer, which advances only through the computeScroll call in await.
        await(() -> drawer().isDrawerOpen(Gravity.LEFT));

        // Home is on the last added city; the menu's pick becomes the store's selection.
        ViewGroup rows = home.findViewById(R.id.ll_cities);
        // One row per saved city, in the order they were added.
        assertEquals(2, rows.getChildCount());
        View pudong = rows.getChildAt(0);
        assertEquals("浦东新区", ((TextView) pudong.findViewById(R.id.tv_city_name)).getText().toString());
        // Picking the first row must close the drawer, change main's city title and make that city
        // the client's current city.
        pudong.performClick();
        await(() -> !drawer().isDrawerOpen(Gravity.LEFT));
        await(() -> "浦东新区".equals(((TextView) main.requireView().findViewById(R.id.tv_city_name)).getText().toString()));
        assertEquals("浦东新区", CaiyunClient.getInstance().getCurrentCity().getName());

        // Deleting the second row must remove that city from the client and remove its row, while
        // the shown city stays the same.
        rows.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, CaiyunClient.getInstance().getCities().size());
        assertEquals(1, rows.getChildCount());
        assertEquals("浦东新区", ((TextView) main.requireView().findViewById(R.id.tv_city_name)).getText().toString());

        assertEntryOpens(R.id.tv_add_city, AddCityActivity.class);
        assertEntryOpens(R.id.tv_about, AboutUsActivity.class);
        assertEntryOpens(R.id.tv_feedback, FeedBackActivity.class);
        assertEntryOpens(R.id.tv_widget_help, WidgetHelperActivity.class);
    }

    private void assertEntryOpens(int entry, Class<? extends Activity> screen) throws Exception {
        // Earlier started intents are cleared so the awaited intent is this entry's; the check
        // compares the component's class name.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(entry).performClick();
        Intent next = await(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void audioButtonSpeaksTheCitysForecastAndStopsOnLeave() throws Exception {
        // Chinese is marked available for the shadow TTS, and every MediaPlayer source gets a 2000
        // ms duration with no preparation delay, so speech and background playback can start.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        // These three singletons are cleared so they are created again with this test's Home.
        ReflectionHelpers.setStaticField(TtsPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(cn.norbelix.module.tts.BackgroundPlayer.class, "instance", null);
        ReflectionHelpers.setStaticField(cn.norbelix.module.tts.TtsEngine.class, "instance", null);
        startHome(PUDONG);
        // Creates the TTS instance so getLastTextToSpeechInstance returns it; onInit is then
        // called by hand with SUCCESS.
        TtsPlayer.getInstance(home);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        android.widget.ImageView audio = (android.widget.ImageView) cardView(R.id.audio_btn);
        assertTrue(audio.performClick());
        // The expected text comes from the same helper with the district name and weather; the
        // length check keeps two empty strings from passing as equal.
        String expected = ShareTextUtils.buildSpeakText("浦东新区", weather);
        assertTrue(expected.length() > 0);
        assertEquals(expected, shadowOf(tts).getLastSpokenText());
        assertTrue(TtsPlayer.getInstance(home).isTtsSpeaking());
        // While speaking, the button's drawable must be a running AnimationDrawable and the
        // background player must be playing.
        assertTrue(((android.graphics.drawable.AnimationDrawable) audio.getDrawable()).isRunning());
        assertTrue(cn.norbelix.module.tts.BackgroundPlayer.getInstance(RuntimeEnvironment.getApplication()).isPlaying());

        // Leaving Home through pause, stop and destroy must stop the speech.
        controller.pause().stop().destroy();
        assertFalse(TtsPlayer.getInstance(home).isTtsSpeaking());
    }

    @Test
    public void backClosesDrawerThenHomeTabThenExitWindowWhichRatesOrExits() throws Exception {
        startHome(PUDONG);
        // The drawer is opened directly, and back must close it before anything else.
        home.setDrawerOpen(true);
        await(() -> drawer().isDrawerOpen(Gravity.LEFT));
        home.onBackPressed();
        await(() -> !drawer().isDrawerOpen(Gravity.LEFT));

        // Opens the detail tab, so the next back must return to MainFragment rather than show the
        // exit window.
        EventBus.getDefault().post(new DaysSelectedEvent(weather.getForecast().getDayAt(1).getDate()));
        await(() -> shown() instanceof DetailFragmentFactory);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof MainFragment);
        assertTrue(shown().isVisible());

        home.onBackPressed();
        // The exit window is read from the shadow application's latest PopupWindow.
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        // 去评分 is part of the market panel: a tap on it is the panel's.
        View panel = exit.getContentView();
        // The popup's content is never laid out under Robolectric, so it is measured and laid out
        // at 1080 × 1920 to give its views real bounds for the touch.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 1920);
        android.graphics.Rect score = new android.graphics.Rect();
        View scoreView = panel.findViewById(R.id.app_exit_dialog_score_view);
        // getDrawingRect is in scoreView's own coordinates; the offset call maps it into the
        // panel's, so the tap centre is where the panel will route it.
        scoreView.getDrawingRect(score);
        ((ViewGroup) panel).offsetDescendantRectToMyCoords(scoreView, score);
        long t = android.os.SystemClock.uptimeMillis();
        // Touch events sent to the panel go through the view hierarchy, which performClick on the
        // score view would skip.
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, score.exactCenterX(), score.exactCenterY(), 0));
        panel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, score.exactCenterX(), score.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        // The tap must close the window and open the store page for the app, while Home keeps
        // running.
        assertEquals("market://details?id=com.lorbevio.brise", market.getDataString());
        assertFalse(home.isFinishing());

        // A later back shows a new exit window, whose confirm must finish Home.
        home.onBackPressed();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.app_exit_dialog_confirm_view).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void videoButtonPlaysTheServersVideoAndBackAsksToLeave() throws Exception {
        startHome(PUDONG);
        // The video URL must point at this test's server and end in .mp4.
        String url = await(() -> CaiyunClient.getInstance().getVideoUrl());
        assertTrue(url.startsWith(server.url()) && url.endsWith(".mp4"));
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment && f.isVisible()) {
                // Scrolls each visible page's list to position 8 so the video card gets bound.
                findRecycler(f.requireView()).scrollToPosition(8);
            }
        }
        assertTrue(cardView(R.id.video_button).performClick());
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(com.elvedex.video.VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

        // The player is built from the very intent Home started.
        org.robolectric.android.controller.ActivityController<com.elvedex.video.VideoPlayerActivity> playing =
                Robolectric.buildActivity(com.elvedex.video.VideoPlayerActivity.class, play).setup();
        com.elvedex.video.VideoPlayerActivity player = playing.get();
        android.widget.VideoView video = player.findViewById(R.id.lib_video_view_frame);
        assertEquals(url, shadowOf(video).getVideoPath());
        player.onBackPressed();
        // Back on the player must add a VideoExitDialog.
        await(() -> exitDialog(player));
        // Recreated (a rotation) while asking: the new player shows no prompt that answers nobody.
        com.elvedex.video.VideoPlayerActivity rotated = playing.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(exitDialog(rotated));
        rotated.onBackPressed();
        // A fresh back on the recreated player shows the dialog, and its confirm must finish the
        // player.
        androidx.fragment.app.DialogFragment exit = await(() -> exitDialog(rotated));
        exit.requireDialog().findViewById(R.id.app_video_dialog_confirm_view).performClick();
        assertTrue(rotated.isFinishing());
    }

    /**
     * Returns the first VideoExitDialog in the fragment manager, or null while there is none.
     */
    private static androidx.fragment.app.DialogFragment exitDialog(androidx.fragment.app.FragmentActivity player) {
        return (androidx.fragment.app.DialogFragment) player.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof com.elvedex.video.dialogs.VideoExitDialog).findFirst().orElse(null);
    }

    /** A view of the shown weather page's cards, once the card at position is bound. */
    private View cardView(int position, int id) throws Exception {
        // Scrolls the list to the position on every poll before searching, because cards farther
        // down get bound only once scrolled to.
        return await(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof WeatherFragment && f.isVisible() && f.getView() != null) {
                    RecyclerView cards = findRecycler(f.getView());
                    cards.scrollToPosition(position);
                    View v = f.getView().findViewById(id);
                    if (v != null) {
                        return v;
                    }
                }
            }
            return null;
        });
    }

    /**
     * Depth-first, root included; returns the first RecyclerView found or null.
     */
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

    /**
     * Collects TextView texts in depth-first order; buttons count too since they extend TextView.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static int items(NativeCpuAdItemFragment page) {
        return page.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsCardListsChannelItemsRefreshesAndLoadsMore() throws Exception {
        startHome(PUDONG);
        // The news pager sits in the card at position 9.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) cardView(9, R.id.cpu_ads);
        List<String> titles = new ArrayList<>();
        // Channel titles are read from the indicator found through the root view, not inside the
        // pager.
        texts(((View) pager.getParent()).getRootView().findViewById(R.id.magic_indicator), titles);
        assertEquals(java.util.Arrays.asList("推荐", "本地", "娱乐", "体育", "科技", "财经"), titles);

        NewsPagerAdapter adapter = (NewsPagerAdapter) pager.getAdapter();
        // fragment is the adapter's public field; the wait ends only when the first page holds 10
        // items.
        NativeCpuAdItemFragment page = await(() -> adapter.fragment != null && adapter.fragment.getRecyclerView() != null
                && items(adapter.fragment) == 10 ? adapter.fragment : null);
        assertEquals("推荐", page.getChannelName());
        RecyclerView list = page.getRecyclerView();
        // Laid out 4000 pixels tall so the list binds item views whose texts can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("频道1资讯 第1条（第1页）"));

        // Load more through the refresh layout, page after page: pages 2..5 append, the page past
        // the last fails with a toast and keeps the items.
        com.lorbevio.brise.views.MySmartRefreshLayout refresh = page.requireView().findViewById(R.id.smart_refresh);
        // Each round waits for the refresh layout to be idle and autoLoadMore to accept, then for
        // p × 10 items: page 2 gives 20, page 5 gives 50.
        for (int p = 2; p <= 5; p++) {
            final int expected = p * 10;
            await(() -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None && refresh.autoLoadMore());
            await(() -> items(page) == expected);
        }
        // The private listener is fetched so the next load can be started directly, without the
        // refresh layout's own checks.
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMore = ReflectionHelpers.getField(refresh, "mLoadMoreListener");
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) page.getRecyclerView().getAdapter();
        // Binding position 49 to a new holder reads the 50th item's title without scrolling.
        RecyclerView.ViewHolder last = items.createViewHolder(page.getRecyclerView(), 0);
        items.bindViewHolder(last, 49);
        assertEquals("频道1资讯 第50条（第5页）", ((TextView) last.itemView.findViewById(R.id.tv_news_title)).getText().toString());
        // A sixth load must fail with the toast and keep the count at 50.
        loadMore.onLoadMore(refresh);
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, items(page));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        // The card's refresh icon reloads the first page.
        ((View) pager.getParent()).getRootView().findViewById(R.id.iv_refresh).performClick();
        // The card's refresh icon must bring the list back to 10 items and hide the empty view.
        await(() -> items(page) == 10);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.empty_view).getVisibility());
    }
    @Test
    public void newsTabShowsTheEmptyViewOfflineAndItsTapRetries() throws Exception {
        startHome(PUDONG);
        android.net.ConnectivityManager cm = home.getSystemService(android.net.ConnectivityManager.class);
        // The online network info is kept so it can be restored; a null active network makes the
        // device offline.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        com.lorbevio.brise.fragments.TabNewsFragment news = await(() -> shown() instanceof com.lorbevio.brise.fragments.TabNewsFragment
                && shown().isVisible() ? (com.lorbevio.brise.fragments.TabNewsFragment) shown() : null);
        androidx.viewpager.widget.ViewPager pager = news.requireView().findViewById(R.id.cpu_ads);
        NewsPagerAdapter adapter = (NewsPagerAdapter) pager.getAdapter();
        // The wait ends when the offline page shows its empty view.
        NativeCpuAdItemFragment page = await(() -> adapter.fragment != null && adapter.fragment.getView() != null
                && adapter.fragment.requireView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE ? adapter.fragment : null);

        // The network is restored before the empty view is tapped, so the retry can load.
        shadowOf(cm).setActiveNetworkInfo(online);
        page.requireView().findViewById(R.id.empty_view).performClick();
        // After the retry the list must use CpuAdAdapter and hold 10 items.
        await(() -> page.getRecyclerView().getAdapter() instanceof com.lorbevio.brise.adapters.CpuAdAdapter && items(page) == 10);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.empty_view).getVisibility());
    }

    /** Records what an ad space or provider tells its listener. */
    static class Heard implements listener.AdSpaceListener {
        final List<String> events = new ArrayList<>();
        /**
         * The last view passed to onShow; null until an ad shows.
         */
        View shown;

        @Override
        public void onShow(View adView) {
            shown = adView;
            events.add("show");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    }

    /**
     * Returns the first TextView text in the ad view; throws IndexOutOfBoundsException if it has
     * none.
     */
    private static String adText(View adView) {
        List<String> t = new ArrayList<>();
        texts(adView, t);
        return t.get(0);
    }

    /** The shown dialog whose first text is that ad's, or null. */
    private static android.app.Dialog adDialog(String ad) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            List<String> t = new ArrayList<>();
            texts(d.findViewById(android.R.id.content), t);
            // A dialog matches only while it is showing and its first text equals the ad's text.
            if (d.isShowing() && !t.isEmpty() && ad.equals(t.get(0))) {
                return d;
            }
        }
        return null;
    }

    @Test
    public void homeCardPopupLockScreenUninstallAndProviderAdsReachTheirListeners() throws Exception {
        startHome(PUDONG);
        // Home's ad space: the popup ad of "homePop" shows over Home (beside the update dialog).
        android.app.Dialog homePop = await(() -> adDialog("广告 local_home_pop"));
        assertTrue(homePop.isShowing());

        // A card slot of the weather page loads the ad of its space.
        com.elvedex.views.ADGroup slot = (com.elvedex.views.ADGroup) cardView(2, R.id.ad_in_container);
        await(slot::isAdLoaded);
        assertEquals("广告 local_lr_index_1", adText(slot));

        // AdPopup hosts an ad view; its close button dismisses it.
        TextView child = new TextView(home);
        child.setText("ad");
        // show() puts the child in the popup and returns the PopupWindow, which is then shown
        // centred over Home's decor view.
        android.widget.PopupWindow popup = com.lorbevio.brise.views.AdPopup.create(home).show(child);
        popup.showAtLocation(home.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());
        // The child's parent must be the popup's ad_group container.
        assertEquals(popup.getContentView().findViewById(R.id.ad_group), child.getParent());
        popup.getContentView().findViewById(R.id.close_ad).performClick();
        assertFalse(popup.isShowing());

        // Lock screen space: its first provider (half popup) shows, closing reaches the listener.
        Heard lock = new Heard();
        com.elvedex.adcenter.advspace.LockScreenAdSpace.create(home, lock).load();
        // The wait ends when the lock-screen listener receives a view.
        await(() -> lock.shown);
        assertEquals("广告 local_pop_half", adText(lock.shown));
        // Dismissing the ad's dialog must reach the listener as onClose after onShow.
        adDialog("广告 local_pop_half").dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("show", "close"), lock.events);

        // Uninstall space: its first provider is the reward popup of "outUninstallReward".
        Heard uninstall = new Heard();
        com.elvedex.adcenter.advspace.UninstallAdSpace.create(home, uninstall).load();
        await(() -> uninstall.shown);
        assertEquals("广告 local_uninstall_reward", adText(uninstall.shown));

        // The providers answer "no ad" to a space without a code id.
        Heard flow = new Heard();
        // Each provider must tell its listener exactly one event, "fail", and show nothing.
        com.elvedex.adcenter.providers.pangolin.PangolinInfoFlowProvider.newInstance().loadInfoFlow(home, "", 1080, flow);
        Heard reward = new Heard();
        com.elvedex.adcenter.providers.pangolin.RewardPopProvider.newInstance().showRewardPop(home, "", reward);
        Heard black = new Heard();
        com.elvedex.adcenter.providers.pangolin.BlackPopProvider.newInstance().showPop(home, "", black);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("fail"), flow.events);
        assertEquals(java.util.Collections.singletonList("fail"), reward.events);
        assertEquals(java.util.Collections.singletonList("fail"), black.events);
    }
}
