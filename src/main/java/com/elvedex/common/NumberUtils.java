package com.elvedex.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number parsing and formatting, and dp/pixel sizes.
 */
public class NumberUtils {

    public static int parseInt(String text, int defValue) {
        if (TextUtils.isEmpty(text)) {
            return defValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    /** A number or numeric text as int (truncated); anything else gives the default. */
    public static int toInt(Object value, int defValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof CharSequence) {
            return parseInt(value.toString(), defValue);
        }
        return defValue;
    }

    /** The number rounded half-up to the given decimals, e.g. format(21.6, 0) = "22". */
    public static String format(Object value, int digits) {
        BigDecimal number;
        if (value instanceof Number) {
            number = new BigDecimal(value.toString());
        } else if (value instanceof CharSequence && !TextUtils.isEmpty((CharSequence) value)) {
            try {
                number = new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                return value.toString();
            }
        } else {
            return "";
        }
        return number.setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** The display width if known (above 0), else the activity's screen width in pixels. */
    public static int getScreenWidth(Activity activity, int displayWidth) {
        if (displayWidth > 0) {
            return displayWidth;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Content width inside the screen: the width less 15dp on each side. */
    public static int fitWidth(Context context, int screenWidth) {
        return Math.max(0, screenWidth - 2 * dpToPx(context, 15));
    }
}
