/*
 * Drives the app's start, city-picking, search, locating and weather screens end to end under
 * Robolectric, against a LocalServer started fresh for each test. setUp points the HttpConfig
 * server property at that server and clears CaiyunClient's static instance, so every test builds
 * its city store anew; tearDown clears every system property the tests set and stops the server.
 * Helpers mark the agreement accepted, open the city database, wait for started activities or
 * visible list fragments through MainLooper.await, and tap adapter entries by their text. Tests
 * past the start screen call agreed() and cityDatabaseReady() before building any activity.
 */
package com.lorbevio.brise.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorbevio.brise.activitys.MainLooper.agreementDialog;
import static com.lorbevio.brise.activitys.MainLooper.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.city.CityItem;
import com.elvedex.common.Constants;
import com.elvedex.common.DbManager;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.NumberUtils;
import com.elvedex.models.ConfigManager;
import com.lorbevio.brise.R;
import com.lorbevio.brise.adapters.hwui.WeatherFragment;
import com.lorbevio.brise.dialogs.LocationPermissionRequestDialog;
import com.lorbevio.brise.dialogs.UserAgreementSpanDialog;
import com.lorbevio.brise.fragments.CityListFragment;
import com.lorbevio.brise.fragments.MainFragment;
import com.lorbevio.brise.utils.DateUtils;
import com.lorbevio.brise.views.WeatherAnimationView;
import com.airbnb.lottie.LottieAnimationView;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import pushsdk.PushClient;


import server.LocalServer;

/**
 * Jobs 1–5 through the app's own screens: start (agreement → AddCity, or Home with a saved city),
 * adding a city in the province → city → district lists, searching a city, locating, and the
 * weather page showing the server's weather.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensJobsTest {

    /**
     * Fixed district entries (code, names and coordinate strings) that tests hand straight to
     * addCity, so Home has saved cities without going through the pickers.
     */
    private static final CityItem CHAOYANG = new CityItem("110105", "北京市", "北京市", "朝阳区", "116.443108", "39.921470");
    private static final CityItem PUDONG = new CityItem("310115", "上海市", "上海市", "浦东新区", "121.567706", "31.245944");

    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        // From here the app's HTTP calls go to the local server; the rebuilt-page test later swaps
        // this property for an address where nothing answers.
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        // A fresh city store for every test.
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Every property set by a test is cleared here so that no later test inherits a server, a
        // device location or a push token.
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        System.clearProperty("device.location");
        System.clearProperty(PushClient.PROPERTY);
        server.stop();
    }

    /**
     * Stores both agreement flags as already accepted, for tests that open screens without going
     * through the splash dialog.
     */
    private static void agreed() {
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
    }

    private static void cityDatabaseReady() {
        // A false return from initDb fails the test here, instead of later as an empty province
        // list.
        assertTrue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
    }

    private static String nextActivity(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call on the same
        // activity sees only a later start; await keeps polling while it is null.
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        return next.getComponent().getClassName();
    }

    /** Taps the entry with that text in a list/grid of the screen. */
    private static void tapItem(AdapterView<?> list, String text) {
        // Items are matched by String.valueOf, so the match depends on each item's toString; the
        // first match wins, and its row is built fresh with getView, with the position also passed
        // as the id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // An entry that is not in the adapter fails the test instead of silently tapping nothing.
        throw new AssertionError(text + " not listed");
    }

    private static AdapterView<?> levelGrid(FragmentActivity activity, String level, int gridId) throws Exception {
        // A list fragment counts only once it is both found under the level tag and visible, so
        // one that is added but hidden keeps await polling.
        Fragment f = await(() -> {
            Fragment x = activity.getSupportFragmentManager().findFragmentByTag(level);
            return x != null && x.isVisible() ? x : null;
        });
        assertTrue(f instanceof CityListFragment);
        // The grid id is chosen by the caller: city_grid for the normal entries, hot_city_grid for
        // the row that holds the locate entry.
        return f.requireView().findViewById(gridId);
    }

    @Test
    public void startAgreesThenOpensAddCityWithoutCitiesAndHomeWithOne() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Databases made ready, then the agreement dialog.
        Dialog dialog = agreementDialog();
        // performClick returns true only when a click listener ran, so this also checks that the
        // yes button is wired.
        assertTrue(dialog.findViewById(R.id.yes).performClick());
        assertTrue(FeatureSwitch.getBoolean("yonghuxieyi", false));
        // Agreed: the app key and the server's ad ids are loaded.
        await(() -> "local-weather-token-0001".equals(FeatureSwitch.getString("caiyun_app_token", null)));
        await(() -> "887000001".equals(ConfigManager.getInstance().getString("launcherAppFlow")));
        // The shown splash ad stays until it is skipped (or its countdown or the 10 s cap ends);
        // then, with no saved city, AddCity.
        ViewGroup ad = splash.findViewById(R.id.splash_container);
        await(() -> ad.getChildCount() > 0);
        // peekNextStartedActivity does not consume the intent, so this only checks that nothing
        // has been started while the ad is on screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        splash.findViewById(R.id.skip_group).performClick();
        assertEquals(AddCityActivity.class.getName(), nextActivity(splash));

        // The agreement flags are still stored from the first half, so the second splash shows no
        // dialog and, with this saved city, goes to Home.
        CaiyunClient.getInstance().addCity(PUDONG);
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), nextActivity(second));
    }

    @Test
    public void startDeclinedOnceThenAgreedInitsTheAppAndGoesOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog first = agreementDialog();
        // Declining the first dialog does not end the start; a second agreement dialog of type
        // UserAgreementSpanDialog is expected to replace it.
        assertTrue(first.findViewById(R.id.no).performClick());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof UserAgreementSpanDialog);
        assertTrue(second.findViewById(R.id.yes).performClick());
        // Agreeing in the second dialog must lead to the same token load and splash ad as agreeing
        // in the first.
        await(() -> "local-weather-token-0001".equals(FeatureSwitch.getString("caiyun_app_token", null)));
        ViewGroup ad = splash.findViewById(R.id.splash_container);
        await(() -> ad.getChildCount() > 0);
    }

    @Test
    public void addingACityGoesProvinceCityDistrictThenHome() throws Exception {
        agreed();
        cityDatabaseReady();
        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();

        // Each tap must bring up the next level's list under its own tag, and the activity keeps
        // the picked name in a field that is asserted right after.
        tapItem(levelGrid(activity, "province", R.id.city_grid), "浙江省");
        assertEquals("浙江省", activity.selectedProvince);
        tapItem(levelGrid(activity, "city", R.id.city_grid), "杭州市");
        assertEquals("杭州市", activity.selectedCity);
        tapItem(levelGrid(activity, "district", R.id.city_grid), "西湖区");

        // Picking the district makes it the current city, with its district code.
        City current = CaiyunClient.getInstance().getCurrentCity();
        assertEquals("330106", current.getCode());
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));

        // Picked again while Home shows another city: Home shows it when it comes back.
        CaiyunClient.getInstance().addCity(PUDONG);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("浦东新区", shownCity(home.get()));
        // The controller is kept so that restart().resume() brings back this same Home instance,
        // as when returning from another screen.
        home.pause().stop();
        AddCityActivity again = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        tapItem(levelGrid(again, "province", R.id.city_grid), "浙江省");
        tapItem(levelGrid(again, "city", R.id.city_grid), "杭州市");
        tapItem(levelGrid(again, "district", R.id.city_grid), "西湖区");
        // The pick made in the second AddCity while Home was stopped must be shown once Home
        // resumes.
        home.restart().resume();
        assertEquals("西湖区", shownCity(home.get()));
    }

    private static String shownCity(HomeActivity home) {
        // Reads the city-name text of the fragment tagged MAIN_FRAGMENT; a missing fragment fails
        // here with a null pointer.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        return ((TextView) main.requireView().findViewById(R.id.tv_city_name)).getText().toString();
    }

    @Test
    public void searchingListsMatchesAndPickingOneOpensHome() throws Exception {
        agreed();
        cityDatabaseReady();
        SearchCityActivity activity = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.ed_search);
        ListView results = activity.findViewById(R.id.lst_result);

        // A query that matches no city must make the no-result view visible.
        input.setText("不存在的地方");
        await(() -> activity.findViewById(R.id.llSearchNoResult).getVisibility() == View.VISIBLE);

        input.setText("南京");
        // After typing "南京", await polls until the adapter has at least one row; the first row is
        // built and must contain the query.
        await(() -> results.getAdapter().getCount() > 0);
        View row = results.getAdapter().getView(0, null, results);
        assertTrue(((TextView) row.findViewById(R.id.tv_city_name)).getText().toString().contains("南京"));
        results.performItemClick(row, 0, 0);

        // Tapping a result stores the matching city, 南京市, as the current city before Home is
        // opened.
        assertEquals("南京市", CaiyunClient.getInstance().getCurrentCity().getName());
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));
    }

    @Test
    public void locatingAddsTheNearestPlaceAsLocatedCity() throws Exception {
        agreed();
        cityDatabaseReady();
        // Both location permissions are granted and the GPS provider is enabled on the shadows, so
        // the locate path runs without a permission prompt; the device position itself comes from
        // the device.location property as "latitude,longitude".
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Next to Xihu district, Hangzhou.
        System.setProperty("device.location", "30.2720,120.1470");

        AddCityActivity activity = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        // The locate action is an entry labelled "定位" in the hot-city grid of the province level.
        tapItem(levelGrid(activity, "province", R.id.hot_city_grid), "定位");

        // await returns the located city as soon as one is stored; the nearest district to the
        // given point must be 西湖区, with its code and the location mark.
        City located = await(() -> CaiyunClient.getInstance().getLocatedCity());
        assertEquals("西湖区", located.getName());
        assertEquals("330106", located.getCode());
        assertTrue(located.isLocation());
        assertEquals(HomeActivity.class.getName(), nextActivity(activity));

        // Located again elsewhere: Home's located page is rebuilt for the new place.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The main fragment is captured before Home stops, so that after restart the same instance
        // can be checked.
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        // The located page must have cached weather before relocating, so that the drop of that
        // cache can be seen afterwards.
        await(() -> CaiyunClient.getInstance().getCachedWeather(located));
        home.pause().stop();
        // The new position is set before the second AddCity is built, so its locate tap reads it.
        System.setProperty("device.location", "31.23,121.49");
        AddCityActivity again = Robolectric.buildActivity(AddCityActivity.class).setup().get();
        tapItem(levelGrid(again, "province", R.id.hot_city_grid), "定位");
        await(() -> "黄浦区".equals(CaiyunClient.getInstance().getLocatedCity().getName()));
        // Relocating to 黄浦区 removes the cached weather of the previous located city.
        assertNull(CaiyunClient.getInstance().getCachedWeather(located));
        home.restart().resume();
        assertEquals("黄浦区", shownCity(home.get()));
        // The current city is awaited rather than read once, since the located page is rebuilt
        // after resume.
        assertEquals("310101", await(() -> main.getCurrentCity().getCode()));

        // Opened to locate at once with the permission granted: push registration follows.
        System.setProperty(PushClient.PROPERTY, "auto-token");
        // With the AutoRequestLocation extra and the permissions already granted, locating starts
        // without a tap; push registration then stores the PushClient token under the push key.
        Robolectric.buildActivity(AddCityActivity.class,
                new Intent(app, AddCityActivity.class).putExtra("AutoRequestLocation", true)).setup();
        await(() -> "auto-token".equals(FeatureSwitch.getString(Constants.oppoPushKey, null)));

        // The permission request dialog reports the button that was tapped.
        List<String> answers = new ArrayList<>();
        // A bare FragmentActivity hosts the dialog, so only the dialog's own code is involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LocationPermissionRequestDialog.show(host.getSupportFragmentManager(), true, false, false,
                new LocationPermissionRequestDialog.PermissionListener() {
                    @Override
                    public void onConfirm() {
                        answers.add("ok");
                    }

                    @Override
                    public void onCancel() {
                        answers.add("cancel");
                    }
                });
        // The dialog is looked up by its tag "permission_request" once it is added.
        Fragment request = await(() -> host.getSupportFragmentManager().findFragmentByTag("permission_request"));
        request.requireView().findViewById(R.id.permission_warning_positive_btn).performClick();
        // Tapping the positive button must call onConfirm exactly once and never onCancel.
        assertEquals(List.of("ok"), answers);
    }

    /**
     * Scans the child fragments of the main fragment for a WeatherFragment whose city has that
     * name; null while the page is not added yet, which keeps await polling.
     */
    private static WeatherFragment page(MainFragment main, String cityName) {
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof WeatherFragment && cityName.equals(((WeatherFragment) f).getCity().getName())) {
                return (WeatherFragment) f;
            }
        }
        return null;
    }

    private static boolean shows(WeatherFragment page, String temperature) {
        // A page without a view, or without the temperature view, counts as not showing the value.
        TextView t = page.getView() == null ? null : page.getView().findViewById(R.id.tv_current_weather_temp);
        return t != null && temperature.equals(t.getText().toString());
    }

    /** The page's view is destroyed and made again, the page kept. */
    private static void rebuildView(Fragment page) {
        // Detach then attach, each with commitNow, runs synchronously, so the view exists again
        // when the method returns while the fragment instance and its city stay the same.
        FragmentManager fm = page.getParentFragmentManager();
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
    }

    @Test
    public void rebuiltWeatherPageShowsItsWeatherOrTheNetErrorViewAgain() throws Exception {
        agreed();
        cityDatabaseReady();
        CaiyunClient.getInstance().addCity(CHAOYANG);
        // The first Home fetches and caches 朝阳区's weather while the server is still reachable.
        Robolectric.buildActivity(HomeActivity.class).setup();
        WeatherResponse cached = await(() -> CaiyunClient.getInstance().getCachedWeather(City.from(CHAOYANG, false)));
        // The expected text is the temperature cut to an int, with 0 when the value can't be read.
        String temperature = "" + NumberUtils.toInt(cached.getRealtime().getTemperature(), 0);

        // No weather server from here on: 朝阳区 has its cache, 浦东新区 nothing.
        System.setProperty(HttpConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        // PUDONG is added only after the server becomes unreachable, so its page never gets
        // weather.
        CaiyunClient.getInstance().addCity(PUDONG);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        WeatherFragment pudong = await(() -> page(main, "浦东新区"));
        await(() -> pudong.getView().findViewById(R.id.net_error) == null);
        rebuildView(pudong);
        // The same check runs after rebuildView, so the page must reach that state again from a
        // fresh view.
        await(() -> pudong.getView().findViewById(R.id.net_error) == null);

        ((ViewPager) main.requireView().findViewById(R.id.city_pager)).setCurrentItem(0);
        WeatherFragment chaoyang = await(() -> page(main, "朝阳区"));
        await(() -> shows(chaoyang, temperature));
        rebuildView(chaoyang);
        // With no server, the temperature shown after the rebuild can only come from 朝阳区's cache.
        await(() -> shows(chaoyang, temperature));
    }

    @Test
    public void weatherPageShowsTheServersWeatherOfTheCity() throws Exception {
        agreed();
        cityDatabaseReady();
        CaiyunClient.getInstance().addCity(CHAOYANG);
        CaiyunClient.getInstance().addCity(PUDONG);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        assertNotNull(main);
        // With two cities, Home opens on the one added last, 浦东新区.
        assertEquals("浦东新区", ((TextView) main.requireView().findViewById(R.id.tv_city_name)).getText().toString());
        City city = main.getCurrentCity();
        assertEquals("310115", city.getCode());

        // The page refreshes from the weather server and caches the answer.
        WeatherResponse weather = await(() -> CaiyunClient.getInstance().getCachedWeather(city));
        assertNotNull(weather.getRealtime());
        ViewPager pager = main.requireView().findViewById(R.id.city_pager);
        // One pager page for each saved city.
        assertEquals(2, pager.getAdapter().getCount());

        String expected = "" + NumberUtils.toInt(weather.getRealtime().getTemperature(), 0);
        // Every weather page with a view is checked, since the pager may keep the neighbouring
        // page's view as well.
        TextView temp = await(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof WeatherFragment && f.getView() != null) {
                    TextView t = f.getView().findViewById(R.id.tv_current_weather_temp);
                    if (t != null && expected.equals(t.getText().toString())) {
                        return t;
                    }
                }
            }
            return null;
        });
        assertEquals(View.VISIBLE, temp.getVisibility());

        // Behind the pages the weather animation plays the city's sky (多云) from the local server,
        // and after a swipe the other city's (阴).
        WeatherAnimationView sky = main.requireView().findViewById(R.id.weather_animation);
        // loadedUrl is a private field read by reflection; the current city's sky 多云 must map to
        // the cloudy URL of this time of day.
        await(() -> skyUrl("cloudy").equals(ReflectionHelpers.getField(sky, "loadedUrl")));
        LottieAnimationView shown = ReflectionHelpers.getField(sky, "lottieView2");
        // The composition is awaited because it loads asynchronously; the loaded animation must
        // contain images.
        assertTrue(await(shown::getComposition).hasImages());
        pager.setCurrentItem(0);
        // Swiping to 朝阳区 changes the animation to the overcast URL.
        await(() -> skyUrl("overcast").equals(ReflectionHelpers.getField(sky, "loadedUrl")));
    }

    /** The animation URL of a sky kind at this time of day. */
    private static String skyUrl(String kind) {
        // Builds the static field name from the kind and the time of day, for example "cloudy"
        // becomes cloudyDayUrl during the day and cloudyNightUrl at night, so the test holds at
        // any hour.
        return ReflectionHelpers.getStaticField(WeatherAnimationView.class,
                kind + (DateUtils.isDaytime(new java.util.Date()) ? "DayUrl" : "NightUrl"));
    }
}
