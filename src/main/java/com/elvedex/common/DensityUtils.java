/*
 * Converts dp sizes to whole pixels by handing the work to NumberUtils.dpToPx.
 */
package com.elvedex.common;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return NumberUtils.dpToPx(context, dp);
    }
}
