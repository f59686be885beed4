// Stand-in for the StatusBarUtil library (com.jaeger.library, not served by any registry), with the
// methods the app calls: setTranslucentForImageView and setTranslucentForImageViewInFragment
// (translucent status bar over the content, alpha 0..255 of black, offsetting the given view below the
// bar) and setTransparentForDrawerLayout (transparent status bar over a DrawerLayout). It sets the
// window's status bar colour and lays the content out under it.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

public final class StatusBarUtil {

    /** Marks a view already pushed down, so repeated calls do not add the offset twice. */
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    private StatusBarUtil() {
    }

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucent(activity, statusBarAlpha);
        addOffset(activity, needOffsetView);
    }

    /** The same bar and offset as setTranslucentForImageView. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTranslucent(activity, statusBarAlpha);
        addOffset(activity, needOffsetView);
    }

    public static void setTransparentForDrawerLayout(Activity activity, DrawerLayout drawerLayout) {
        setTranslucent(activity, 0);
        drawerLayout.setFitsSystemWindows(false);
        ViewGroup content = (ViewGroup) drawerLayout.getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(false);
            content.setClipToPadding(true);
        }
        drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT);
    }

    private static void setTranslucent(Activity activity, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(Math.max(0, Math.min(255, statusBarAlpha)), 0, 0, 0));
    }

    private static void addOffset(Activity activity, View needOffsetView) {
        if (needOffsetView == null || needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) != null) {
            return;
        }
        ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(margins);
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
