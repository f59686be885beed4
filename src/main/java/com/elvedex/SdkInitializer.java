package com.elvedex;

import android.app.Activity;

import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.elvedex.update.UpdateChecker;

/**
 * Starts the libraries that may only run once the user accepted the agreement, when the home
 * screen opens. The start screen starts them right after the first agreement; a user who agreed
 * in the second dialog, or who agreed in an earlier run, gets them started here. The home screen
 * then makes the automatic update check.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        if (activity == null || !FeatureSwitch.getBoolean("yonghuxieyi", false)) {
            return;
        }
        AppContext.getInstance().init();
        UpdateChecker.check(false, activity);
    }
}
