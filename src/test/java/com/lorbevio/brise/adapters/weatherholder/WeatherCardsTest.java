/*
 * Checks the weather page's card holders on their own, without the pager: WeatherHolder.create
 * builds the holder for a view type inside a FrameLayout, and bindData fills it from a
 * WeatherResponse. setUp gives each test a started FragmentActivity with an empty Fragment already
 * committed, since create takes a fragment. serverWeather reads the local server's data file and
 * rebuilds one day of it into the answer the server sends, so the cards parse the same JSON the
 * app gets.
 */
package com.lorbevio.brise.adapters.weatherholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevio.brise.R;
import com.lorbevio.brise.adapters.weatherholder.caiyun.MainWeatherHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AdBottomHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AdMidHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AdThrPicHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.AqiHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.HorizontalDaysHolder;
import com.lorbevio.brise.adapters.weatherholder.cards.HoursHolder;
import com.lorbevio.brise.views.DaysTitleSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The weather page's cards: each view type gets its card, the main card shows a server-shaped
 * answer (temperature, sky, AQI, tomorrow) and the days title switch remembers list/trend.
 * Kept here until the screens cycle is switched on (the cards are in the exclude list).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherCardsTest {

    /**
     * Built fresh by setUp before each test.
     */
    private FragmentActivity activity;
    private Fragment fragment;
    private FrameLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new Fragment();
        // The fragment is added without a container and with commitNow, so it is attached before
        // any holder is created for it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // The parent is never attached to a window; it only serves as the inflation parent for the
        // cards.
        parent = new FrameLayout(activity);
    }

    /** One day of the local server's data file, as the server answers it. */
    private static WeatherResponse serverWeather(String day) throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // root; the whole file is read as UTF-8.
        JsonObject place = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/data/weather/dongcheng.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // deepCopy keeps the fields added below out of the tree parsed from the file.
        JsonObject data = place.getAsJsonObject("days").getAsJsonObject(day).deepCopy();
        // The location, the day string and the current time in milliseconds are added to the day's
        // data, the same fields as in a server answer.
        data.add("location", place.get("location"));
        data.addProperty("date", day);
        data.addProperty("updateTime", System.currentTimeMillis());
        return new Gson().fromJson(data, WeatherResponse.class);
    }

    @Test
    public void createMapsEachViewTypeToItsCard() {
        // View type 5 is not checked; 12 must map to the placeholder card.
        assertTrue(WeatherHolder.create(parent, 0, fragment) instanceof MainWeatherHolder);
        assertTrue(WeatherHolder.create(parent, 1, fragment) instanceof HoursHolder);
        assertTrue(WeatherHolder.create(parent, 2, fragment) instanceof AdMidHolder);
        assertTrue(WeatherHolder.create(parent, 3, fragment) instanceof HorizontalDaysHolder);
        assertTrue(WeatherHolder.create(parent, 4, fragment) instanceof com.lorbevio.brise.adapters.weatherholder.hy.VerticalDaysHolder);
        assertTrue(WeatherHolder.create(parent, 6, fragment) instanceof AdThrPicHolder);
        assertTrue(WeatherHolder.create(parent, 7, fragment) instanceof AqiHolder);
        assertTrue(WeatherHolder.create(parent, 8, fragment) instanceof LifeIndexHolder);
        assertTrue(WeatherHolder.create(parent, 9, fragment) instanceof VideoButtonHolder);
        assertTrue(WeatherHolder.create(parent, 10, fragment) instanceof AdBottomHolder);
        assertTrue(WeatherHolder.create(parent, 11, fragment) instanceof NativeCpuAdHolder);
        assertTrue(WeatherHolder.create(parent, 12, fragment) instanceof PlaceholderHolder);
    }

    @Test
    public void mainCardShowsServerWeather() throws Exception {
        WeatherResponse weather = serverWeather("2025-06-02");
        WeatherHolder holder = WeatherHolder.create(parent, 0, fragment);
        // The holder is passed to its own bindData with position 0 and an empty City, which the
        // main card must accept.
        holder.bindData(holder, 0, weather, new City());
        View card = holder.itemView;
        // The expected texts are those of that day in the data file: temperature, sky, air level
        // and today's range.
        assertEquals("28", ((TextView) card.findViewById(R.id.tv_current_weather_temp)).getText().toString());
        assertEquals("多云", ((TextView) card.findViewById(R.id.tv_current_weather_text)).getText().toString());
        assertEquals("空气良", ((TextView) card.findViewById(R.id.tv_aqi_item_level)).getText().toString());
        // today line: range of day 0, tomorrow block: day 1
        assertTrue(((TextView) card.findViewById(R.id.ftv_today_weather)).getText().toString().startsWith("今天  21~30°"));
        // The tomorrow block is headed "明天".
        assertEquals("明天", ((TextView) card.findViewById(R.id.tv_today)).getText().toString());
    }

    @Test
    public void daysListReadsEachDaysSkyOnceAndNightHoursHaveIcons() throws Exception {
        WeatherResponse weather = serverWeather("2025-06-02");
        WeatherHolder holder = WeatherHolder.create(parent, 4, fragment);
        holder.bindData(holder, 4, weather, new City());
        // The first row of the days list; its third child holds the sky text, which joins the two
        // skies of that day.
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) holder.itemView.findViewById(R.id.lst_wea)).getChildAt(0);
        assertEquals("多云转小雨", ((TextView) row.getChildAt(2)).getText().toString());
        // A recycled hours card that had an answer without hours shows the next answer's hours.
        WeatherHolder hours = WeatherHolder.create(parent, 1, fragment);
        WeatherResponse noHours = serverWeather("2025-06-02");
        // The hourly data is removed by reflection, so the first bind sees an answer without
        // hours.
        org.robolectric.util.ReflectionHelpers.setField(noHours, "hourly", null);
        hours.bindData(hours, 1, noHours, new City());
        // Binding the same holder again with the full answer stands for a recycled card, whose
        // hours view must be visible again.
        hours.bindData(hours, 1, weather, new City());
        assertEquals(View.VISIBLE, hours.itemView.findViewById(R.id.qt_hours_view).getVisibility());
        // The 24-hour trend from midnight: sunny and cloudy night hours have their night icons.
        for (com.elvedex.views.qtview.HorizontalTrendView.HourData hour : chart.ChartDataUtils.buildHoursData(weather, 0, 24)) {
            // The hour's time is the failure message, so a failing assert names the hour whose
            // icon resource is 0.
            assertTrue(hour.getTime(), hour.getIconRes() != 0);
        }
    }

    @Test
    public void daysTitleSwitchRemembersListOrTrend() {
        // The flag starts as true; each new switch reads the stored value, and each click flips it
        // and stores it, so the two clicks go true → false → true.
        FeatureSwitch.putBoolean("QU_SHI_SWITCH", true);
        DaysTitleSwitch first = new DaysTitleSwitch(activity);
        first.findViewById(R.id.ll_switch).performClick();
        assertEquals(false, FeatureSwitch.getBoolean("QU_SHI_SWITCH", true));
        DaysTitleSwitch second = new DaysTitleSwitch(activity);
        second.findViewById(R.id.ll_switch).performClick();
        assertEquals(true, FeatureSwitch.getBoolean("QU_SHI_SWITCH", true));
    }
}
