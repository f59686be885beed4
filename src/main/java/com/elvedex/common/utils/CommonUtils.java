package com.elvedex.common.utils;

import android.content.Context;

public class CommonUtils {

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
