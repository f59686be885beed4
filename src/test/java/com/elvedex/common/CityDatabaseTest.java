/*
 * Covers the bundled place databases. The tests check how they are built and marked ready, and how
 * places are looked up and searched by name. `DbManager` copies a database and records a ready
 * flag under a key, and the flag counts only while the file exists. `CityManager` answers lookups
 * from the city database once it has been built. Work runs on worker threads and posts to live
 * data, which `await` collects by running the main looper.
 */
package com.elvedex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.city.CityInfo;
import com.elvedex.city.CityItem;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.dialog.LoadingDialog;
import com.elvedex.models.CitySearchViewModel;
import com.lorbevio.brise.R;
import com.lorbevio.brise.model.DbInitViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityDatabaseTest {

    /**
     * The database file name and the preference key of its ready flag. They are passed together to
     * every `DbManager` call about the city database.
     */
    private static final String CITY_DB = "city_220212.db";
    private static final String CITY_KEY = "DB_STATUS_WEATHER_201201";

    @After
    public void closeCityDb() {
        // The look-up object keeps its database open across tests; each test has its own files.
        ReflectionHelpers.callStaticMethod(CityManager.class, "release");
    }

    /** Runs the main looper until the live data has a value (it is posted from a worker thread). */
    private static <T> T await(MutableLiveData<T> data) throws InterruptedException {
        // Polls up to 200 times with a 20 ms sleep, about 4 s in all. It returns null if no value
        // arrives, which then fails the caller's assert.
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    private static List<String> districts(List<CityItem> items) {
        List<String> names = new ArrayList<>();
        for (CityItem item : items) {
            names.add(item.getDistrict());
        }
        return names;
    }

    @Test
    public void theReadyFlagIsSetOnceTheDatabasesAreBuilt() throws Exception {
        DbManager db = DbManager.getInstance();
        assertFalse(db.isDbReady(CITY_DB, CITY_KEY));
        // Before the database is built there is no look-up object at all.
        assertNull(CityManager.getInstance());

        // The start screen's model builds them and tells when each is ready, showing a loading box
        // on the current screen meanwhile.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        DbInitViewModel model = new DbInitViewModel();
        model.checkWeatherDb();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        assertEquals("初始化中", ((TextView) loading.findViewById(R.id.loading_dialog_message)).getText().toString());
        assertEquals(Boolean.TRUE, await(model.weatherDbReady));
        assertTrue(db.isDbReady(CITY_DB, CITY_KEY));
        assertTrue(db.getDbFile(CITY_DB).exists());

        model.checkCalendarDb();
        assertEquals(Boolean.TRUE, await(model.calendarDbReady));
        assertTrue(db.isDbReady("calendar.db", "DB_STATUS_Huangli_201104"));
        // The dialog is closed through the activity that shows it, not through the model.
        activity.dismissLoading();
        assertFalse(loading.isShowing());

        // The flag needs the file: a deleted database is not ready any more.
        assertTrue(db.getDbFile("calendar.db").delete());
        assertFalse(db.isDbReady("calendar.db", "DB_STATUS_Huangli_201104"));
    }

    @Test
    public void placesAreFoundByNamesWithOrWithoutSuffixes() {
        assertTrue(DbManager.getInstance().initDb(CITY_DB, CITY_KEY));
        CityManager cities = CityManager.getInstance();

        // Lookups accept full names with suffixes as well as short names such as "广东" and "深圳". A
        // district that is not in the data returns null.
        CityItem haidian = cities.findCity("北京市", "北京市", "海淀区");
        assertEquals("110108", haidian.getCode());
        assertEquals("39.959912", haidian.getLat());
        assertEquals("440305", cities.findCity("广东", "深圳", "南山").getCode());
        // No district: the city's own row.
        assertEquals("330100", cities.findCity("浙江省", "杭州市", null).getCode());
        assertNull(cities.findCity("广东省", "深圳市", "宝安区"));

        // A name lookup matches either a city row or a district row.
        assertEquals("510100", cities.findCityByName("成都").getCode());
        assertEquals("510107", cities.findCityByName("武侯区").getCode());
        assertNull(cities.findCityByName("不存在的地方"));
    }

    @Test
    public void searchByNameListsMatchingPlaces() throws Exception {
        assertTrue(DbManager.getInstance().initDb(CITY_DB, CITY_KEY));
        // "广州" matches exactly three district rows in the bundled data.
        List<String> found = districts(CityManager.getInstance().search("广州"));
        assertEquals(3, found.size());
        assertTrue(found.contains("天河区"));
        assertTrue(CityManager.getInstance().search("不存在").isEmpty());

        CitySearchViewModel model = new CitySearchViewModel();
        // The view model search matches a part of the name ("西") across districts and cities, as
        // the expected names show.
        model.searchCities("西");
        List<CityInfo> result = await(model.cities);
        assertNotNull(result);
        List<String> names = new ArrayList<>();
        for (CityInfo info : result) {
            names.add(info.getDistrict());
        }
        assertTrue(names.contains("西湖区"));
        assertTrue(names.contains("西安市"));
        assertFalse(names.contains("天河区"));
    }
}
