/*
 * Typed get and put calls on one private SharedPreferences file, looked up through the application
 * context on every call. Writes use apply, so they reach the disk asynchronously, while later
 * reads in the same process see the new value at once.
 */
package com.elvedex.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvedex.common.base.AppContext;

/**
 * The app's persistent switches and small settings (agreement accepted, remembered choices,
 * tokens), kept in one SharedPreferences file.
 */
public class FeatureSwitch {

    private static final String PREFS_NAME = "feature_switch";

    /**
     * AppContext.getContext returns the instance set in AppContext.onCreate, so these calls need
     * the application to have been created first.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * Same as putBoolean under another name.
     */
    public static void set(String key, boolean value) {
        putBoolean(key, value);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
