/*
 * Loads a popup ad for a code id through AdSdk and shows it over the activity, after recording the
 * code id in UserState. A load error reaches the listener as onFail. On load, the ad's show, click
 * and close events are forwarded through the shared ProviderInteraction. Each call works on a
 * fresh instance from newInstance.
 */
package com.elvedex.adcenter.providers.pangolin;

import android.app.Activity;

import adsdk.AdSdk;
import adsdk.LocalAd;

import com.elvedex.UserState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listener.AdSpaceListener;

/**
 * 穿山甲黑屏强弹
 */
public class BlackPopProvider {
    Logger logger = LoggerFactory.getLogger("CsjBlackPop");

    private BlackPopProvider() {

    }

    public static BlackPopProvider newInstance() {
        return new BlackPopProvider();
    }


    public void showPop(final Activity activity, String codeId, AdSpaceListener listener) {
        UserState.recordCodeId(codeId);
        // Passes 0 as the width argument, where the info-flow load passes the screen width.
        AdSdk.loadAd(activity, codeId, 0, new AdSdk.LoadListener() {
            @Override
            public void onError(int code, String message) {
                logger.info("强弹 onError:{} {}", code, message);
                listener.onFail();
            }

            @Override
            public void onLoad(LocalAd ad) {
                // The popup reports its own show; click and close follow.
                ad.setInteractionListener(new PangolinInfoFlowProvider.ProviderInteraction(listener));
                ad.showAsPopup(activity);
            }
        });
    }
}
