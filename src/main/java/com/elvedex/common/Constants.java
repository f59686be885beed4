package com.elvedex.common;

public class Constants {

    /** FeatureSwitch key of the OPPO push registration id. */
    public static final String oppoPushKey = "oppo_push_token";

    /** FeatureSwitch key of the Huawei push token. */
    public static final String hwPushKey = "hw_push_token";
}
