/*
 * Runs locating and push tagging from start to finish. A system property gives the device
 * location, the city database maps the point to the nearest place, and the store keeps that place
 * as the located city. EventBus events are collected in `events` by the subscriber methods. A
 * local HTTP server, set through `HttpConfig.SERVER_PROPERTY`, records the push tags sent for each
 * token. `setUp` resets the store and look-up singletons and builds the city database before
 * anything locates. The last test drives the splash and home screens so that a first start sends
 * the tags.
 */
package com.elvedex.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorbevio.brise.activitys.MainLooper.agreementDialog;
import static com.lorbevio.brise.activitys.MainLooper.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.Constants;
import com.elvedex.common.DbManager;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.oppoimpl.OppoImpl;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.activitys.SplashActivity;
import com.lorbevio.brise.model.push.OppoPushModel;
import com.qt.common.http.HttpConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import locationsdk.DeviceLocationClient;
import pushsdk.PushClient;
import pushtag.PushTagEvent;
import server.LocalServer;

/** Locate me (device stand-in → city database → located city) and push tags for the saved cities. */
@RunWith(RobolectricTestRunner.class)
public class LocationAndPushTest {

    /**
     * Every event received, in order of arrival. `event` returns the first one of the type asked
     * for, so tests clear the list between steps.
     */
    private final List<Object> events = new ArrayList<>();
    private LocalServer server;

    @Subscribe
    public void onLocation(LocationEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onSuccess(LocationSuccessEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onError(LocationErrorEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onFailed(LocationFailedEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onPushTag(PushTagEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() throws Exception {
        // Touching the application first makes sure Robolectric has set up the app before the
        // singletons are reset and the database is built.
        RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        ReflectionHelpers.setStaticField(CityManager.class, "instance", null);
        assertTrue(DbManager.getInstance().initDb(CityManager.DB_FILE, CityManager.DB_STATUS_KEY));
        // Registration has to come before any locating, or the events posted during a test are
        // missed. `tearDown` unregisters so the next test instance does not also collect them.
        EventBus.getDefault().register(this);
        server = LocalServer.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The location and token properties are global JVM state. They are cleared so no value
        // leaks into the next test.
        System.clearProperty(DeviceLocationClient.PROPERTY);
        System.clearProperty(PushClient.PROPERTY);
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    private <T> T event(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        return null;
    }

    @Test
    public void locatingAddsTheNearestPlaceAsLocatedCity() {
        // Near the Haidian district row (116.298056, 39.959912).
        System.setProperty(DeviceLocationClient.PROPERTY, "39.95,116.30");
        LocationHelper.getInstance().startLocation(true);
        shadowOf(Looper.getMainLooper()).idle();

        LocationEvent located = event(LocationEvent.class);
        assertNotNull(located);
        assertEquals("北京市", located.getCity());
        assertEquals("海淀区", located.getDistrict());
        assertNotNull(event(LocationSuccessEvent.class));
        // A foreground start sets the store's `foregroundLocation` flag.
        assertTrue(CaiyunClient.getInstance().foregroundLocation);
        City city = CaiyunClient.getInstance().getLocatedCity();
        assertEquals("海淀区", city.getName());
        assertEquals("110108", city.getCityCode());
        // The located city is also the only saved city.
        assertEquals(1, CaiyunClient.getInstance().getCities().size());

        // Moving on: the background location replaces the located city.
        events.clear();
        System.setProperty(DeviceLocationClient.PROPERTY, "31.23,121.49");
        // A background request for a point in Shanghai maps to the Huangpu district row. It
        // replaces the located city in place, so the count stays at 1.
        LocationHelper.getInstance().requestLocation(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("黄浦区", event(LocationEvent.class).getDistrict());
        assertEquals("黄浦区", CaiyunClient.getInstance().getLocatedCity().getName());
        assertEquals(1, CaiyunClient.getInstance().getCities().size());

        // Location off: both error events, nothing saved.
        events.clear();
        // With location off, the error and failed events are posted and no location event. The
        // last located city is kept.
        System.setProperty(DeviceLocationClient.PROPERTY, "off");
        LocationHelper.getInstance().startLocation(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(event(LocationEvent.class));
        assertNotNull(event(LocationErrorEvent.class));
        assertNotNull(event(LocationFailedEvent.class));
        assertEquals("黄浦区", CaiyunClient.getInstance().getLocatedCity().getName());
    }

    @Test
    public void pushTagsCarryTheCurrentAndLocatedCity() throws Exception {
        System.setProperty(DeviceLocationClient.PROPERTY, "39.95,116.30");
        LocationHelper.getInstance().requestLocation(false);
        shadowOf(Looper.getMainLooper()).idle();
        // A second city, selected: the current city.
        CaiyunClient.getInstance().addCity(CityManager.getInstance().findCity("上海市", "上海市", "浦东新区"));

        System.setProperty(PushClient.PROPERTY, "oppo-token-7");
        // Reads the token from the property, stores it under `Constants.oppoPushKey`, and posts a
        // tag event.
        OppoImpl.getInstance().afterLocationRequest();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("oppo-token-7", FeatureSwitch.getString(Constants.oppoPushKey, null));
        assertNotNull(event(PushTagEvent.class));

        OppoPushModel model = new OppoPushModel();
        // Both calls send tag requests. The loop waits, 20 ms at a time and at most 300 times,
        // until the server holds both tag maps for this token.
        model.startAlert();
        model.startImport();
        Map<String, Map<String, String>> tags = server.pushTags("oppo-token-7");
        for (int i = 0; i < 300 && tags.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            tags = server.pushTags("oppo-token-7");
        }
        Map<String, String> alert = tags.get("oppo/alert");
        assertEquals("310115", alert.get("city"));
        assertEquals("110108", alert.get("locatedCity"));
        assertEquals(OppoImpl.getInstance().getAppId(), alert.get("appId"));
        assertEquals("310115", tags.get("oppo/import").get("city"));
        // Tags are kept per token, so another token sees none.
        assertFalse(server.pushTags("other-token").containsKey("oppo/alert"));
    }

    @Test
    public void aFirstStartThatTheSplashLocatesSendsThePushTags() throws Exception {
        // Permission granted at install: the splash locates, and Home opens without AddCity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // This point maps to code 110101, the city that both tag maps must carry.
        System.setProperty(DeviceLocationClient.PROPERTY, "39.928353,116.416357");
        System.setProperty(PushClient.PROPERTY, "oppo-tok-19A");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Accepting the agreement lets the splash go on to locate. With the permissions already
        // granted it opens `HomeActivity` directly.
        assertTrue(agreementDialog().findViewById(R.id.yes).performClick());
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Starting home with the splash's intent is what triggers the tag requests. `await` waits
        // until exactly two tag maps are recorded.
        Robolectric.buildActivity(HomeActivity.class, next).setup();
        Map<String, Map<String, String>> tags = await(() -> {
            Map<String, Map<String, String>> t = server.pushTags("oppo-tok-19A");
            return t.size() == 2 ? t : null;
        });
        assertEquals("110101", tags.get("oppo/alert").get("city"));
        assertEquals("110101", tags.get("oppo/import").get("city"));
    }
}
