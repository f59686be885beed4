package com.elvedex.oppoimpl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elvedex.common.Constants;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pushsdk.PushClient;
import pushtag.PushTagEvent;

/**
 * Push registration of the phone maker's push service, done after the location request so the
 * two system prompts do not meet. The token is kept under {@link Constants#oppoPushKey} (Huawei
 * phones: {@link Constants#hwPushKey}); a new token asks Home to upload the push tags.
 */
public class OppoImpl {

    private static final Logger LOGGER = LoggerFactory.getLogger("OppoImpl");

    /** Manifest meta-data holding the app id of the push console. */
    private static final String META_APP_ID = "push_app_id";

    private static OppoImpl instance;

    public static synchronized OppoImpl getInstance() {
        if (instance == null) {
            instance = new OppoImpl();
        }
        return instance;
    }

    /** The push console's app id (manifest meta-data), or null. */
    public String getAppId() {
        Context context = AppContext.getContext();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString(META_APP_ID);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void afterLocationRequest() {
        String brand = CommonUtils.getBrand();
        final String key = brand.equals("HUAWEI") || brand.equals("HONOR") ? Constants.hwPushKey : Constants.oppoPushKey;
        PushClient.register(AppContext.getContext(), getAppId(), new PushClient.Callback() {
            @Override
            public void onRegister(String token) {
                LOGGER.info("push registered, token {}", token);
                if (token != null && !token.equals(FeatureSwitch.getString(key, null))) {
                    FeatureSwitch.putString(key, token);
                    EventBus.getDefault().post(new PushTagEvent());
                }
            }
        });
    }
}
