package com.lorbevio.brise.widgets.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.lorbevio.brise.R;
import com.lorbevio.brise.dialogs.NotificationDialog;
import com.lorbevio.brise.widgets.WeatherWidgetProvider;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.lorbevio.brise.widgets.helper.WeatherLines;
import com.lorbevio.brise.widgets.services.NotificationService;

/**
 * The persistent weather notification of the current city (on/off switch kept in FeatureSwitch),
 * the system notification settings, and the "add the widget" request of the launcher.
 */
public class NotificationHelper {

    public static final int NOTIFICATION_ID = 1001;
    public static final String CHANNEL_ID = "weather_notification";
    public static final String ACTION_NOTIFICATION = "action_notification";

    /** Whether the user turned the weather notification on. */
    private static final String KEY_NOTIFICATION_OPEN = "notification_open";
    /** The launcher was asked once to place the widget. */
    private static final String KEY_AUTO_ADD_WIDGET = "auto_add_widget_shown";
    /** HomeActivity's request code for the notification settings. */
    private static final int REQUEST_NOTIFICATION = 1;

    private static Context context(Context context) {
        return context != null ? context : AppContext.getContext();
    }

    /**
     * Asks the launcher once to place the weather widget (Android 8.0+, when none is placed).
     * Returns whether the request was made.
     */
    public static boolean showAutoAddWidget(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || FeatureSwitch.getBoolean(KEY_AUTO_ADD_WIDGET, false)) {
            return false;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        if (!manager.isRequestPinAppWidgetSupported() || CityHelper.hasWidgets(activity)) {
            return false;
        }
        FeatureSwitch.putBoolean(KEY_AUTO_ADD_WIDGET, true);
        return manager.requestPinAppWidget(new ComponentName(activity, WeatherWidgetProvider.class), null, null);
    }

    /**
     * Turns the weather notification on and shows it when notifications are allowed; else
     * NotificationDialog asks the user to allow them.
     */
    public static void openNotification(Activity activity) {
        Context context = context(activity);
        FeatureSwitch.putBoolean(KEY_NOTIFICATION_OPEN, true);
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            NotificationService.start(context);
        } else if (activity instanceof FragmentActivity && !NotificationDialog.visible) {
            NotificationDialog.show(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    /** Turns the weather notification off and removes it. */
    public static void closeNotification(Context context) {
        context = context(context);
        FeatureSwitch.putBoolean(KEY_NOTIFICATION_OPEN, false);
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    /** The user declined the notification: it stays off. */
    public static void cancelNotification(Activity activity) {
        closeNotification(activity);
    }

    /** On, and notifications are allowed for the app. */
    public static boolean isNotificationOpen(Context context) {
        context = context(context);
        return FeatureSwitch.getBoolean(KEY_NOTIFICATION_OPEN, false)
                && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Shows the current city's cached weather again. */
    public static void refreshNotification(Context context) {
        City city = CityHelper.getCurrentCity();
        showNotification(context(context), city, CaiyunClient.getInstance().getWeather(city));
    }

    /** Shows the weather in the notification, for the saved city it belongs to. */
    public static void updateNotification(Context context, WeatherResponse weather) {
        City owner = CityHelper.getCurrentCity();
        for (City city : CaiyunClient.getInstance().getCities()) {
            if (weather != null && CaiyunClient.getInstance().getWeather(city) == weather) {
                owner = city;
                break;
            }
        }
        showNotification(context(context), owner, weather);
    }

    /** Posts (or replaces) the ongoing notification; nothing while it is off. */
    public static void showNotification(Context context, City city, WeatherResponse weather) {
        if (city == null || !isNotificationOpen(context)) {
            return;
        }
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification(context, city, weather));
    }

    public static Notification buildNotification(Context context, City city, WeatherResponse weather) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "天气通知栏", NotificationManager.IMPORTANCE_LOW));
        }
        String air = WeatherLines.air(weather);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(WeatherLines.cityName(city) + " " + WeatherLines.temperature(weather))
                .setContentText(WeatherLines.sky(weather) + (air.isEmpty() ? "" : " " + air))
                .setOngoing(true)
                .setShowWhen(false)
                .setOnlyAlertOnce(true)
                .setContentIntent(WeatherWidgetProvider.openApp(context, ACTION_NOTIFICATION, 2))
                .build();
    }

    /** Opens the system notification settings of the app; the result goes to HomeActivity. */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, REQUEST_NOTIFICATION);
    }
}
