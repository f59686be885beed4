/*
 * Draws the home-screen weather widget. On each update it takes the widget city from CityHelper
 * and that city's weather from the CaiyunClient instance. It builds one set of views and pushes it
 * to every widget id, then starts AppWidgetUpdateService. buildViews fills the texts through
 * WeatherLines and attaches the tap intent from openApp. It is static, so other code can build the
 * same views without going through onUpdate.
 */
package com.lorbevio.brise.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.lorbevio.brise.R;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.lorbevio.brise.widgets.helper.WeatherLines;
import com.lorbevio.brise.widgets.services.AppWidgetUpdateService;

/**
 * The home-screen weather widget: the widget city's temperature, sky, range and air quality. A
 * tap opens the app (launch intent with action "action_widget").
 */
public class WeatherWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_WIDGET = "action_widget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        City city = CityHelper.getWidgetCity();
        // A single call updates every id in appWidgetIds with the same views.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, city, CaiyunClient.getInstance().getWeather(city)));
        AppWidgetUpdateService.start(context);
    }

    /** The widget's views for the city and its weather (placeholders when there is none). */
    public static RemoteViews buildViews(Context context, City city, WeatherResponse weather) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
        // With no city, the label asks the user to add one instead of naming a city.
        views.setTextViewText(R.id.widget_city, city == null ? "添加城市" : WeatherLines.cityName(city));
        views.setTextViewText(R.id.widget_temperature, WeatherLines.temperature(weather));
        views.setTextViewText(R.id.widget_sky, WeatherLines.sky(weather));
        views.setTextViewText(R.id.widget_air, WeatherLines.air(weather));
        // The request code is always 1. With FLAG_UPDATE_CURRENT, a later intent under the same
        // code replaces this one's extras.
        views.setOnClickPendingIntent(R.id.widget_root, openApp(context, ACTION_WIDGET, 1));
        return views;
    }

    /** Opens the app through its launcher entry with the action extra. */
    public static PendingIntent openApp(Context context, String action, int requestCode) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launcher entry, a bare ACTION_MAIN intent limited to this
        // package is used.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        intent.putExtra("action", action);
        // NEW_TASK is needed to start an activity from outside one. CLEAR_TOP brings a running
        // copy of the target activity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
