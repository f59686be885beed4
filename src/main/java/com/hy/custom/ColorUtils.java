package com.hy.custom;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The colour with its alpha replaced by alpha (0 to 1) of full opacity; 0.36 gives 92 of 255.
     */
    public static int withAlpha(float alpha, int color) {
        int a = Math.round(alpha * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }
}
