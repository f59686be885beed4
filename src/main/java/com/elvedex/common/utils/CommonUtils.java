/*
 * Static helpers that answer questions about the running app, the device and its connectivity.
 * Most return a neutral value (empty string, false, null or 0) for a null context or a failed
 * system lookup instead of throwing. Methods without a context argument use AppContext's instance,
 * so they depend on the application having been created. A few static fields hold process-wide
 * state: the last click time used for debouncing, plus a flag and a counter that the config and
 * content callbacks update and prepare reads.
 */
package com.elvedex.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.elvedex.common.base.AppContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.config.AppConfig;

/**
 * App-wide helpers: package and device facts, permission and network state, list checks.
 */
public class CommonUtils {

    /**
     * Exposed through getLogger so callers log under the CommonUtils name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("CommonUtils");

    /** Channel of this build; no store channel is packed into the app. */
    private static final String CHANNEL = "official";

    /**
     * android_asset uris point into the app's own packaged assets folder.
     */
    private static final String USER_PROTOCOL_URL = "file:///android_asset/user_protocol.html";

    private static final String PRIVACY_PROTOCOL_URL = "file:///android_asset/privacy_protocol.html";

    /** Version code from which the newer weather animations are used. */
    private static final int NEW_ANIMATIONS_VERSION = 10500;

    /** Two clicks closer than this count as one. */
    private static final long FAST_CLICK_MS = 500L;

    /** App that joins the feedback group links. */
    private static final String FEEDBACK_GROUP_PACKAGE = "com.tencent.mobileqq";

    /**
     * Elapsed-realtime of the last isFastClick call, shared by all callers; zero until the first
     * call.
     */
    private static long lastClickTime;

    /**
     * volatile so that a value set on one thread is seen by prepare on another.
     */
    private static volatile boolean configLoaded;

    private static volatile int contentShownCount;

    public static Logger getLogger() {
        return LOGGER;
    }

    /**
     * Prefers the application context so the result does not hold an activity; a null argument
     * falls back to AppContext.
     */
    public static Context getAppContext(Context context) {
        if (context == null) {
            return AppContext.getContext();
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static String getPackageName(Context context) {
        // A null context gives an empty string rather than null, so callers can compare the result
        // directly.
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppPackageName(Context context) {
        return getPackageName(context);
    }

    public static Drawable getAppIcon(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Flags 0 ask for no extra package data; any failure, a missing package included, gives null.
     */
    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * getLongVersionCode exists from API 28 on; older systems read the int versionCode. Missing
     * package info gives 0.
     */
    private static long getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /** Version name and code, e.g. 1.2.0(12). */
    public static String getAppVersion(Context context) {
        // With no package info, both parts fall back and the result is just "(0)".
        return getVersionName(context) + "(" + getVersionCode(context) + ")";
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static String getUserProtocolUrl() {
        return USER_PROTOCOL_URL;
    }

    public static String getPrivacyProtocolUrl() {
        return PRIVACY_PROTOCOL_URL;
    }

    /** System property that gives this build the calendar style: {@code brise.style=calendar}. */
    public static final String STYLE_PROPERTY = "brise.style";

    /** True when the running app is the almanac-calendar build, or the style setting asks for it. */
    public static boolean isCalendarStyle() {
        // The property test is case-sensitive, and a missing property reads as null, which matches
        // nothing.
        return AppConfig.APPLICATION_ID.equals(getPackageName(AppContext.getContext()))
                || "calendar".equals(System.getProperty(STYLE_PROPERTY));
    }

    public static boolean useNewAnimations() {
        // Compares the installed version code with 10500: code 10499 gives false and 10500 gives
        // true. Missing package info reads as 0 and gives false.
        return getVersionCode(AppContext.getContext()) >= NEW_ANIMATIONS_VERSION;
    }

    /** The newer animations carry their own background, so the old background colour stays. */
    public static boolean keepBackgroundColor() {
        return useNewAnimations();
    }

    public static String getBrand() {
        // Locale.ROOT keeps the upper-casing independent of the user's language setting.
        return Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.ROOT);
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getRomName() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getRomVersion() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    /** Build fingerprint id of the device (no hardware id is read). */
    public static String getDeviceId() {
        return Build.ID == null ? "" : Build.ID;
    }

    /** The per-install Android id. */
    public static String getDeviceCode(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Succeeds only when the package is visible to this app; a NameNotFoundException is
            // taken to mean it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getTargetPackage(Context context) {
        return FEEDBACK_GROUP_PACKAGE;
    }

    /**
     * Tells only whether the GPS provider is switched on, not whether the app may use it; the
     * context must not be null.
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Same test for the network provider.
     */
    public static boolean isNetworkLocationOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static boolean hasLocationPermission() {
        Context context = AppContext.getContext();
        // Either the fine or the coarse permission counts; the result is false while the
        // application is not yet created.
        return context != null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // With no active network, the result is false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    private static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network of Wi-Fi type counts; a Wi-Fi network that is not the
        // default does not.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Ask before an ad app download unless on Wi-Fi. */
    public static boolean shouldPopDownloadDialog() {
        // Any failure to read the network, no connection included, counts as not Wi-Fi, so the
        // user is asked.
        return !isWifiConnected(AppContext.getContext());
    }

    public static boolean isMainThread() {
        // True only on the main looper's thread; a thread without a looper gets null and gives
        // false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Every call records its time, fast or not. For taps at 0, 400 and 1000 ms: the first is
        // compared with zero and gives false, the second gives true, and the third, 600 ms after
        // the second, gives false.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    public static int getScreenHeight(Context context) {
        Context c = context != null ? context : AppContext.getContext();
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static void showKeyboard(EditText editText, Activity activity) {
        if (editText == null || activity == null) {
            return;
        }
        // Takes focus first, because showSoftInput works on the focused view; SHOW_IMPLICIT lets
        // the system decline when the user did not ask for input.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Opens this app's page in the system settings. */
    public static void openAppSettings(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // The package: uri selects this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        try {
            // Only a positive request code starts the activity for a result, so onActivityResult
            // runs when the user comes back; 0 or less starts it plainly.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // A failure to start, such as no matching settings activity on the device, is logged
            // and does not propagate.
            LOGGER.warn("openAppSettings failed", e);
        }
    }

    /** Marks that the remote ad/app config has arrived. */
    public static void onConfigLoaded() {
        // Set to true here and never reset in this class; prepare reads it.
        configLoaded = true;
        LOGGER.info("config loaded");
    }

    /** Counts a shown page of content (news feed). */
    public static void onContentShown() {
        contentShownCount++;
        LOGGER.debug("content shown {}", contentShownCount);
    }

    /** Readies the index card's data; logs when the config has not arrived yet. */
    public static void prepare() {
        if (!configLoaded) {
            LOGGER.debug("prepare before config loaded");
        }
    }

    /**
     * Null and empty both give false; the map and array overloads below follow the same rule.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isValidIndex(List<?> list, int index) {
        // Bounds check for list.get: a list of size 3 accepts 0 to 2 and rejects -1 and 3, and a
        // null list rejects every index.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean hasIndex(List<?> list, int index) {
        return isValidIndex(list, index);
    }
}
