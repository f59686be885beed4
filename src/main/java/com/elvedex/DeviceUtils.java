package com.elvedex;

import android.content.Context;

import com.elvedex.common.utils.CommonUtils;

public class DeviceUtils {

    /** The per-install Android id of the device. */
    public static String getDeviceId(Context context) {
        return CommonUtils.getDeviceCode(context);
    }
}
