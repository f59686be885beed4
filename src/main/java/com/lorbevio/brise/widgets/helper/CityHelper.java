package com.lorbevio.brise.widgets.helper;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.lorbevio.brise.widgets.WeatherWidgetProvider;
import com.lorbevio.brise.widgets.services.AppWidgetUpdateService;

/**
 * The cities the widgets, the notification and the push tags are about, and the drawing of the
 * home-screen widgets.
 */
public class CityHelper {

    /** The city the user is looking at (selected in the city list). */
    public static City getCurrentCity() {
        return CaiyunClient.getInstance().getCurrentCity();
    }

    /** The city found by the device location (with its code from the city database). */
    public static City getLocatedCity() {
        return CaiyunClient.getInstance().getLocatedCity();
    }

    /** The city the home-screen widget shows. */
    public static City getWidgetCity() {
        return CaiyunClient.getInstance().getWidgetCity();
    }

    public static City getCity() {
        return getWidgetCity();
    }

    private static int[] getWidgetIds(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        return manager.getAppWidgetIds(new ComponentName(context, WeatherWidgetProvider.class));
    }

    /** Whether at least one weather widget is on the home screen. */
    public static boolean hasWidgets(Context context) {
        return getWidgetIds(context).length > 0;
    }

    /** Brings the placed widgets up to date (cached weather at once, then fresh weather). */
    public static void checkWidgets(Context context) {
        if (hasWidgets(context)) {
            updateWidgets(context, getWidgetCity(), CaiyunClient.getInstance().getWeather(getWidgetCity()));
            AppWidgetUpdateService.start(context);
        }
    }

    /** Draws every placed widget with the city and its weather. */
    public static void updateWidgets(Context context, City city, WeatherResponse weather) {
        int[] ids = getWidgetIds(context);
        if (ids.length == 0) {
            return;
        }
        AppWidgetManager.getInstance(context).updateAppWidget(ids, WeatherWidgetProvider.buildViews(context, city, weather));
    }

    public static void updateWidget(Activity activity, City city, WeatherResponse weather) {
        updateWidgets(activity, city, weather);
    }
}
