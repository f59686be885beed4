/*
 * Two independent calls set up an activity's window. One makes the status bar transparent and lays
 * the content out beneath it; the other paints the navigation bar white. Both OR their flags into
 * the decor view's current system UI flags, so they can run in either order without clearing each
 * other's flags.
 */
package com.elvedex.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Light system bars: a transparent status bar with dark icons over the content, a white
 * navigation bar.
 */
public class SystemBars {

    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only while the window draws its own system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Dark status icons exist only from API 23, so older systems keep the default light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setupNavigationBar(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
    }
}
