/*
 * Holds phone brand names as uppercase string constants, plus one check against the brand reported
 * by CommonUtils.getBrand.
 */
package com.elvedex.common.utils;

/**
 * 手机品牌信息
 */

public class PhoneBrand {

    public static final String HUAWEI = "HUAWEI";
    public static final String HONOR = "HONOR";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
    public static final String ONEPLUS = "ONEPLUS";
    public static final String REALME = "REALME";
    public static final String XIAOMI = "XIAOMI";
    public static final String REDMI = "REDMI";
    public static final String SAMSUNG = "SAMSUNG";
    public static final String MEIZU = "MEIZU";
    public static final String LENOVO = "LENOVO";
    public static final String ZTE = "ZTE";
    public static final String XIAOLAJIAO = "XIAOLAJIAO";
    public static final String QIHOO = "360";
    public static final String NUBIA = "NUBIA";
    public static final String MEITU = "MEITU";
    public static final String SONY = "SONY";
    public static final String GOOGLE = "GOOGLE";
    public static final String HTC = "HTC";
    public static final String ZUK = "ZUK";
    /**
     * 是否华为或荣耀手机
     *
     * @return true/false
     */
    public static boolean isHuaweiOrHonor() {
        // The comparison is exact and case-sensitive, so it matches only when getBrand returns
        // HUAWEI or HONOR in this form. Calling equals on the constant gives false instead of an
        // exception when the brand is null.
        return HUAWEI.equals(CommonUtils.getBrand()) || HONOR.equals(CommonUtils.getBrand());
    }

}
