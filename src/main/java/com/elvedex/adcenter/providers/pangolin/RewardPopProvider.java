/*
 * Loads a reward popup ad for a code id through AdSdk and shows it over the activity. A load error
 * becomes onFail, and show, click and close events are forwarded through ProviderInteraction.
 * Unlike BlackPopProvider, it does not record the code id in UserState.
 */
package com.elvedex.adcenter.providers.pangolin;

import android.app.Activity;

import adsdk.AdSdk;
import adsdk.LocalAd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listener.AdSpaceListener;

public class RewardPopProvider {
    Logger logger = LoggerFactory.getLogger("CsjRewardPop");

    private RewardPopProvider() {

    }

    public static RewardPopProvider newInstance() {
        return new RewardPopProvider();
    }

    public void showRewardPop(final Activity activity, String codeId, AdSpaceListener listener) {
        // Passes 0 as the width, as the popup provider does.
        AdSdk.loadAd(activity, codeId, 0, new AdSdk.LoadListener() {
            @Override
            public void onError(int code, String message) {
                logger.info("激励 onError:{} {}", code, message);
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
