/*
 * Checks the widget and notification paths without Home. The widget follows the widget city and
 * the ongoing notification follows the current city, each filled by its own service from a
 * LocalServer. Each test resets the CaiyunClient singleton and adds Chaoyang, then Huangpu. It
 * reads the service intent that Robolectric recorded and runs that service by hand. awaitWeather
 * then polls until the client holds weather for the expected city. Texts are compared with the
 * fetched response, so no server number is hard-coded.
 */
package com.lorbevio.brise.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.city.CityItem;
import com.lorbevio.brise.R;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.lorbevio.brise.widgets.notification.NotificationHelper;
import com.lorbevio.brise.widgets.services.AppWidgetUpdateService;
import com.lorbevio.brise.widgets.services.NotificationService;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.LocalServer;

/** The home-screen widget shows the widget city's weather; the notification the current city's. */
@RunWith(RobolectricTestRunner.class)
public class WidgetNotificationTest {

    /**
     * The fourth value is the name that getName returns and that widget and notification display.
     */
    private static final CityItem HUANGPU = new CityItem("310101", "上海市", "上海市", "黄浦区", "121.490317", "31.222771");
    private static final CityItem CHAOYANG = new CityItem("110105", "北京市", "北京市", "朝阳区", "116.443108", "39.921470");

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears CaiyunClient's static instance field, so cities and a widget city set by an
        // earlier test are not seen here.
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        server = LocalServer.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep after each miss, so it sleeps at most about 5
     * seconds in total. On timeout it returns null, which the callers' assertNotNull turns into a
     * failure.
     */
    private static WeatherResponse awaitWeather(City city) throws Exception {
        for (int i = 0; i < 250; i++) {
            // Idling the main looper first lets callbacks posted by the service's request run
            // before the cache is read.
            shadowOf(Looper.getMainLooper()).idle();
            WeatherResponse w = CaiyunClient.getInstance().getWeather(city);
            if (w != null) {
                return w;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTheWidgetCitysWeather() throws Exception {
        CaiyunClient store = CaiyunClient.getInstance();
        store.addCity(CHAOYANG);
        store.addCity(HUANGPU); // selected: the current city
        // Index 0 is Chaoyang, the first city added, so the widget city differs from the current
        // city.
        City widgetCity = store.getCities().get(0);
        store.setWidgetCity(widgetCity);
        // No widget exists yet, so hasWidgets is false until createWidget runs.
        assertFalse(CityHelper.hasWidgets(app));

        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeatherWidgetProvider.class, R.layout.widget_weather);
        assertTrue(CityHelper.hasWidgets(app));
        View view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("朝阳区", text(view, R.id.widget_city));
        // Before any weather arrives, the widget already shows the city name and -- for the
        // temperature.
        assertEquals("--", text(view, R.id.widget_temperature));
        // Creating the widget starts AppWidgetUpdateService. Robolectric only records that intent,
        // so the test runs the service itself next.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppWidgetUpdateService.class.getName(), started.getComponent().getClassName());

        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(AppWidgetUpdateService.class, started).create().startCommand(0, 1);
        WeatherResponse weather = awaitWeather(widgetCity);
        assertNotNull(weather);
        // The server's place nearest to Chaoyang, not the current city Huangpu.
        assertEquals("东城区", weather.getLocation().getDistrict());
        // Runs the widget redraw posted after the weather arrived, before the views are read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        view = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
        assertEquals("朝阳区", text(view, R.id.widget_city));
        // The temperature is rounded as in the notification. The sky line must contain the
        // forecast text of day index 0.
        assertEquals(Math.round(weather.getRealtime().getTemperature()) + "°", text(view, R.id.widget_temperature));
        assertTrue(text(view, R.id.widget_sky).contains(weather.getForecast().getDayAt(0).getText()));
    }

    @Test
    public void notificationShowsTheCurrentCitysWeather() throws Exception {
        CaiyunClient store = CaiyunClient.getInstance();
        store.addCity(CHAOYANG);
        store.addCity(HUANGPU);
        // The last city added is the current one, so the notification must follow Huangpu, not
        // Chaoyang.
        City current = CityHelper.getCurrentCity();
        assertEquals("黄浦区", current.getName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        assertFalse(NotificationHelper.isNotificationOpen(app));
        // After this call the notification counts as open and NotificationService has been
        // started, as the next assertions check.
        NotificationHelper.openNotification(null);
        assertTrue(NotificationHelper.isNotificationOpen(app));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        WeatherResponse weather = awaitWeather(current);
        assertNotNull(weather);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID);
        assertNotNull(n);
        // FLAG_ONGOING_EVENT marks a notification the user cannot swipe away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("黄浦区 " + Math.round(weather.getRealtime().getTemperature()) + "°",
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The body must include the realtime AQI value from the same response.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .contains(weather.getRealtime().getAqi().getAqi().getValue()));

        // Closing must both remove the notification and reset the open state.
        NotificationHelper.closeNotification(app);
        assertNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));
        assertFalse(NotificationHelper.isNotificationOpen(app));
    }
}
