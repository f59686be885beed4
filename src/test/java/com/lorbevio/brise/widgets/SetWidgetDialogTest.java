/*
 * Runs HomeActivity end to end against a LocalServer whose url goes into the system property named
 * by HttpConfig. Before that, the agreement flags are set true and the city database is opened.
 * The single test adds two cities, creates one widget and turns the notification on. It waits with
 * MainLooper.await until Home's weather reaches both. It then picks the other city in
 * SetWidgetDialog from the left menu. Finally it launches SplashActivity with a widget action
 * while Home is still open.
 */
package com.lorbevio.brise.widgets;

import static com.lorbevio.brise.activitys.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.CityItem;
import com.elvedex.common.DbManager;
import com.elvedex.common.FeatureSwitch;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.activitys.SplashActivity;
import com.lorbevio.brise.dialogs.SetWidgetDialog;
import com.lorbevio.brise.fragments.LeftMenuFragment;
import com.lorbevio.brise.fragments.MainFragment;
import com.lorbevio.brise.widgets.notification.NotificationHelper;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.LocalServer;

/**
 * The widget city from Home: Home's fresh weather redraws the widget and the notification, the
 * left menu's widget city entry opens SetWidgetDialog and follows the pick, and a widget tap while
 * the app runs shows the widget city.
 */
@RunWith(RobolectricTestRunner.class)
public class SetWidgetDialogTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication();
        server = LocalServer.start();
        // Points HTTP calls at the local server. tearDown clears the property and stops the
        // server, so later tests do not reach a stopped address.
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        // Clears CaiyunClient's static instance field, so cities and choices stored there by an
        // earlier test are not reused.
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
        // The test stops here if the city database fails to open.
        assertTrue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void menuEntryPicksTheWidgetCityAndHomeKeepsWidgetAndNotificationUpToDate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CaiyunClient store = CaiyunClient.getInstance();
        // Adds two cities. Huangpu, added last, becomes the current city, as the notification
        // title and MainFragment checks below confirm.
        store.addCity(new CityItem("110105", "北京市", "北京市", "朝阳区", "116.443108", "39.921470"));
        store.addCity(new CityItem("310101", "上海市", "上海市", "黄浦区", "121.490317", "31.222771"));
        // Creates one widget. id is kept to read its views later.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeatherWidgetProvider.class, R.layout.widget_weather);
        // Turns the notification on before Home opens, so Home's first weather result also has a
        // notification to redraw.
        NotificationHelper.openNotification(null);

        // Home's fresh weather of the widget city (the current one) redraws widget and notification.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until Home's request for the current city has left weather in the client's cache.
        WeatherResponse weather = await(() -> store.getCachedWeather(store.getCurrentCity()));
        // Widget and notification show the realtime temperature rounded to a whole number plus a
        // degree sign; for example, 21.6 becomes 22°.
        String temperature = Math.round(weather.getRealtime().getTemperature()) + "°";
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The widget redraw happens after the weather arrives, so the test waits for the text
        // instead of reading it once.
        await(() -> temperature.equals(text(shadowOf(widgets).getViewFor(id), R.id.widget_temperature)));
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NotificationHelper.NOTIFICATION_ID);
        // The title is the district name, one space, then the rounded temperature.
        assertEquals("黄浦区 " + temperature, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The menu's entry shows the widget city and opens SetWidgetDialog; the pick moves the widget.
        TextView entry = home.findViewById(R.id.tv_widget_city);
        assertEquals("桌面组件城市：黄浦区", entry.getText().toString());
        assertTrue(entry.performClick());
        LeftMenuFragment menu = (LeftMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.left_menu);
        SetWidgetDialog dialog = await(() -> (SetWidgetDialog) menu.getChildFragmentManager().findFragmentByTag("SetWidgetDialog"));
        View root = await(dialog::getView);
        RecyclerView list = root.findViewById(R.id.select_remind_city_recycler_view);
        // A RecyclerView creates no view holders until it is measured and laid out. The 1000 by
        // 1000 box gives position 0 a holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // 朝阳区
        root.findViewById(R.id.select_remind_city_confirm_view).performClick();
        // Runs the main-thread work queued by the confirm click before the store, the menu entry
        // and the widget are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("朝阳区", store.getWidgetCity().getName());
        assertEquals("桌面组件城市：朝阳区", entry.getText().toString());
        assertEquals("朝阳区", text(shadowOf(widgets).getViewFor(id), R.id.widget_city));

        // A widget tap while the app runs: Home shows the widget city.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        // Home still shows Huangpu, because changing the widget city leaves the current city as it
        // was.
        assertEquals("黄浦区", main.getCurrentCity().getName());
        ActivityController<SplashActivity> tap = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("action", "action_widget"));
        // Marks the splash as not the task root, the case where the app is already running, before
        // setup runs it.
        shadowOf(tap.get()).setIsTaskRoot(false);
        tap.setup();
        // The already open Home's MainFragment now shows the widget city, Chaoyang, instead of the
        // current city.
        assertEquals("朝阳区", text(main.requireView(), R.id.tv_city_name));
    }
}
