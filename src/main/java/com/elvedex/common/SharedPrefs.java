package com.elvedex.common;

/**
 * String settings; stored with the app's other switches in {@link FeatureSwitch}.
 */
public class SharedPrefs {

    public static String getString(String key, String defValue) {
        return FeatureSwitch.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        FeatureSwitch.putString(key, value);
    }
}
