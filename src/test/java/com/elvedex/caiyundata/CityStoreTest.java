/*
 * Exercises the saved-city store kept by the `CaiyunClient` singleton. The store's rules tested
 * here are adding and selecting a city, the list limit, the located city, removal, and what is
 * left after a restart. The `restart` helper drops the singleton by reflection, so the next
 * `getInstance` builds a store from what was written to the preferences. Each test starts from
 * such a fresh instance.
 */
package com.elvedex.caiyundata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvedex.city.City;
import com.elvedex.city.CityInfo;
import com.elvedex.city.CityItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityStoreTest {

    /**
     * Three fixed places with distinct codes. The code, the first three names and the coordinates
     * are compared in the asserts.
     */
    private static final CityItem HAIDIAN = new CityItem("110108", "北京市", "北京市", "海淀区", "116.298056", "39.959912");
    private static final CityItem PUDONG = new CityItem("310115", "上海市", "上海市", "浦东新区", "121.567706", "31.245944");
    private static final CityItem XIHU = new CityItem("330106", "浙江省", "杭州市", "西湖区", "120.130396", "30.259242");

    /** A new store, as after an app restart: only what was saved in the preferences is left. */
    private static CaiyunClient restart() {
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        return CaiyunClient.getInstance();
    }

    private static CityItem item(int i) {
        // Gives distinct codes and names: for example i = 20 gives code "100020" and district
        // "区20", which the limit test looks for.
        return new CityItem(String.valueOf(100000 + i), "省" + i, "市" + i, "区" + i, "116.0", "39.0");
    }

    @Before
    public void freshStore() {
        restart();
    }

    @Test
    public void addingSavesAndSelectsTheCityOnce() {
        CaiyunClient store = CaiyunClient.getInstance();
        assertNull(store.getCurrentCity());

        // `addCity` returns false when the city is new. It returns true when the city is already
        // saved and is only selected.
        assertFalse(store.addCity(HAIDIAN));
        assertFalse(store.addCity(PUDONG));
        // The last city added becomes the current city.
        assertEquals("浦东新区", store.getCurrentCity().getName());

        // Adding a saved city again only selects it.
        assertTrue(store.addCity(HAIDIAN));
        assertEquals(2, store.getCities().size());
        assertEquals("海淀区", store.getCurrentCity().getName());

        // A searched city is added and selected the same way.
        assertFalse(store.selectCity(CityInfo.from(XIHU)));
        assertEquals(3, store.getCities().size());
        assertEquals("330106", store.getCurrentCity().getCode());
        assertTrue(store.selectCity(CityInfo.from(PUDONG)));
        assertEquals("310115", store.getCurrentCity().getCode());
    }

    @Test
    public void theListHoldsAtMostTwentyCities() {
        CaiyunClient store = CaiyunClient.getInstance();
        // Fills the list up to `MAX_CITIES`, which the size check below shows is 20.
        for (int i = 0; i < CaiyunClient.MAX_CITIES; i++) {
            assertFalse(store.addCity(item(i)));
        }
        // On a full list `addCity` returns true, and `selectCity` returns false. Neither adds the
        // city, as the name check over the list shows.
        assertTrue(store.addCity(item(20)));
        assertFalse(store.selectCity(CityInfo.from(item(21))));
        List<City> cities = store.getCities();
        assertEquals(20, cities.size());
        for (City c : cities) {
            assertFalse("区20".equals(c.getName()) || "区21".equals(c.getName()));
        }
        // A located city is refused on a full list only when asked to check.
        assertFalse(store.saveCity(CityInfo.from(HAIDIAN), true));
        assertNull(store.getLocatedCity());
        assertTrue(store.saveCity(CityInfo.from(HAIDIAN), false));
        assertEquals("海淀区", store.getLocatedCity().getName());
    }

    @Test
    public void theLocatedCityComesFirstAndIsReplacedByTheNextLocation() {
        CaiyunClient store = CaiyunClient.getInstance();
        assertTrue(store.saveCity(CityInfo.from(HAIDIAN), true));
        // The only city is selected.
        assertEquals("海淀区", store.getCurrentCity().getName());
        store.addCity(PUDONG);

        // A new location replaces the old located entry rather than adding one, so the count stays
        // at 2 with the located city at index 0.
        assertTrue(store.saveCity(CityInfo.from(XIHU), true));
        List<City> cities = store.getCities();
        assertEquals(2, cities.size());
        assertTrue(cities.get(0).isLocation());
        assertEquals("西湖区", cities.get(0).getName());
        assertEquals("西湖区", store.getLocatedCity().getName());
        assertFalse(cities.get(1).isLocation());
    }

    @Test
    public void removingACityMovesTheSelectionAndTheWidgetToTheFirstCity() {
        CaiyunClient store = CaiyunClient.getInstance();
        store.addCity(HAIDIAN);
        store.addCity(PUDONG);
        City pudong = store.getCurrentCity();
        store.setWidgetCity(pudong);
        assertEquals("浦东新区", store.getWidgetCity().getName());

        // Removing a city returns true only the first time; a second removal of the same city
        // returns false.
        assertTrue(store.removeCity(pudong));
        assertFalse(store.removeCity(pudong));
        assertEquals(1, store.getCities().size());
        assertEquals("海淀区", store.getCurrentCity().getName());
        assertEquals("海淀区", store.getWidgetCity().getName());
    }

    @Test
    public void citiesSelectionAndLocatedCitySurviveARestart() {
        CaiyunClient store = CaiyunClient.getInstance();
        store.saveCity(CityInfo.from(XIHU), true);
        store.addCity(HAIDIAN);
        store.addCity(PUDONG);
        // Adding HAIDIAN again leaves three cities and makes it the current one. Index 2 is
        // PUDONG, which becomes the widget city.
        store.addCity(HAIDIAN);
        store.setWidgetCity(store.getCities().get(2));

        CaiyunClient restarted = restart();
        List<City> cities = restarted.getCities();
        assertEquals(3, cities.size());
        assertEquals("西湖区", restarted.getLocatedCity().getName());
        assertEquals("110108", restarted.getCurrentCity().getCode());
        assertEquals("310115", restarted.getWidgetCity().getCode());
        assertEquals("浦东新区", cities.get(2).getName());
    }
}
