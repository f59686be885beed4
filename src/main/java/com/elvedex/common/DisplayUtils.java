/*
 * Reads an activity's display width in pixels through its window manager's default display.
 */
package com.elvedex.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /** Width in pixels of the activity's display. */
    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the object in place.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
