/*
 * startLocation stores the foreground flag on CaiyunClient, then starts the device client. The
 * client's listener sends a fix to onPosition, which matches it against the city database, saves
 * the place and posts the success events. A device error, or a position with no matching row, goes
 * through fail instead. One singleton owns one DeviceLocationClient, so stopLocation stops
 * whatever request is running.
 */
package com.elvedex.location;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.DbManager;
import com.lorbevio.brise.activitys.CityAddHelper;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import locationsdk.DeviceLocationClient;

/**
 * Locates the device, matches the position to the nearest place of the city database, saves it as
 * the located city (CityAddHelper) and tells the screens: LocationEvent then LocationSuccessEvent,
 * or LocationErrorEvent and LocationFailedEvent.
 */
public class LocationHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger("LocationHelper");

    private static LocationHelper instance;

    private final DeviceLocationClient client = new DeviceLocationClient();

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance and one
     * location client.
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /** Background location (app start): updates the located city without leaving the screen. */
    public void requestLocation(boolean foreground) {
        // The foreground argument is passed through unchanged to startLocation.
        startLocation(foreground);
    }

    /**
     * Locates once. foreground: the user asked for it (AddCity), the located city is added and the
     * screen moves on to Home.
     */
    public void startLocation(final boolean foreground) {
        // This shared field is written before the request starts, and each later call overwrites
        // it.
        CaiyunClient.getInstance().foregroundLocation = foreground;
        client.start(new DeviceLocationClient.Listener() {
            @Override
            public void onLocated(double latitude, double longitude) {
                onPosition(latitude, longitude, foreground);
            }

            @Override
            public void onError(int code, String message) {
                // Device errors carry their code in the text, e.g. code 12 gives "定位失败(12): "
                // followed by the message.
                fail("定位失败(" + code + "): " + message);
            }
        });
    }

    public void stopLocation() {
        client.stop();
    }

    private void onPosition(double latitude, double longitude, boolean foreground) {
        LocationEvent event = findPlace(latitude, longitude);
        if (event == null) {
            // Reached both when the database is not ready and when no row has readable
            // coordinates.
            fail("定位失败: 没有匹配的城市");
            return;
        }
        LOGGER.info("located {} {} {}", event.getProvince(), event.getCity(), event.getDistrict());
        // Foreground adds the city with the true flag; background adds or updates it. The result
        // is only logged, and both events are posted even when saving fails.
        boolean saved = foreground ? CityAddHelper.addCity(event, true) : CityAddHelper.addOrUpdateCity(event);
        LOGGER.info("located city saved: {}", saved);
        // The place event is posted before LocationSuccessEvent, so the place is on the bus first.
        EventBus.getDefault().post(event);
        EventBus.getDefault().post(new LocationSuccessEvent());
    }

    private void fail(String message) {
        LOGGER.info(message);
        EventBus.getDefault().post(new LocationErrorEvent(message));
        EventBus.getDefault().post(new LocationFailedEvent(message));
    }

    /** The nearest place of the city database to the position, or null without the database. */
    private LocationEvent findPlace(double latitude, double longitude) {
        DbManager dbManager = DbManager.getInstance();
        // Without a ready database there is nothing to match, and the caller turns null into a
        // failure.
        if (!dbManager.isDbReady(CityManager.DB_FILE, CityManager.DB_STATUS_KEY)) {
            return null;
        }
        // Opened read-only on each lookup and closed in finally; the cursor is closed by
        // try-with-resources.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbManager.getDbFile(CityManager.DB_FILE).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT province, city, district, lng, lat FROM citys", null)) {
            LocationEvent best = null;
            double bestDistance = Double.MAX_VALUE;
            while (c.moveToNext()) {
                double lng;
                double lat;
                // Rows with missing or non-numeric coordinates are skipped: parseDouble throws
                // NumberFormatException on bad text and NullPointerException on null.
                try {
                    lng = Double.parseDouble(c.getString(3));
                    lat = Double.parseDouble(c.getString(4));
                } catch (RuntimeException e) {
                    continue;
                }
                double dLat = lat - latitude;
                // A degree of longitude shrinks toward the poles, so the difference is scaled by
                // cos(latitude); at latitude 60, cos is 0.5, so one degree of longitude counts as
                // half a degree of latitude.
                double dLng = (lng - longitude) * Math.cos(Math.toRadians(latitude));
                // Squared distance is enough because it is only compared. The strict less-than
                // keeps the first row on a tie.
                double distance = dLat * dLat + dLng * dLng;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    String province = c.getString(0);
                    String city = c.getString(1);
                    String district = c.getString(2);
                    String address = province + (city.equals(province) ? "" : city) + (district.equals(city) ? "" : district);
                    best = new LocationEvent(province, city, district, "CN", address, latitude, longitude);
                }
            }
            return best;
        } finally {
            db.close();
        }
    }
}
