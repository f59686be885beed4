package com.elvedex.adcenter.providers.pangolin;

import android.app.Activity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listener.AdSpaceListener;

public class RewardPopProvider {
    Logger logger = LoggerFactory.getLogger("CsjRewardPop");

    /**
     * Private constructor; each newInstance() call returns a fresh instance.
     */
    private RewardPopProvider() {

    }

    public static RewardPopProvider newInstance() {
        return new RewardPopProvider();
    }

    public void showRewardPop(final Activity activity, String codeId, AdSpaceListener listener) {

    }
}
