package com.elvedex;

import com.elvedex.common.FeatureSwitch;

/**
 * User-facing app settings.
 */
public class AppSettings {
    private static final String AD_HIDDEN = "ad_hidden";

    /** True when the user chose to hide the floating ad. */
    public static boolean isAdHidden() {
        return FeatureSwitch.getBoolean(AD_HIDDEN, false);
    }
}
