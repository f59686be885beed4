/*
 * Loads an inline ad view sized to a given width and gives the view to the listener to place,
 * instead of showing it as a popup. A load error becomes onFail. A loaded ad gets a
 * ProviderInteraction, so its later click and close events reach the same listener, and its view
 * goes to onShow right away. Both popup providers reuse ProviderInteraction to forward their own
 * ad events.
 */
package com.elvedex.adcenter.providers.pangolin;

import android.app.Activity;
import android.view.View;

import adsdk.AdSdk;
import adsdk.LocalAd;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listener.AdSpaceListener;

public class PangolinInfoFlowProvider {
    Logger logger = LoggerFactory.getLogger("PangolinInfoFlowProcider");

    private PangolinInfoFlowProvider() {

    }

    public static PangolinInfoFlowProvider newInstance() {
        return new PangolinInfoFlowProvider();
    }

    /**
     * codeId,  穿山甲的广告位id
     */
    public void loadInfoFlow(final Activity activity, String codeId, int screenWidth, AdSpaceListener listener) {
        logger.info("加载信息流:{}", codeId);
        AdSdk.loadAd(activity, codeId, screenWidth, new AdSdk.LoadListener() {
            @Override
            public void onError(int code, String message) {
                logger.info("信息流 onError:{} {}", code, message);
                listener.onFail();
            }

            @Override
            public void onLoad(LocalAd ad) {
                ad.setInteractionListener(new ProviderInteraction(listener));
                // The caller gets the view at once. The splash space adds it to its container here
                // and starts its countdown.
                listener.onShow(ad.getAdView());
            }
        });
    }

    /**
     * Forwards the SDK's click and close of an ad to the space's listener.
     */
    static class ProviderInteraction implements LocalAd.InteractionListener {
        /**
         * Each ad has one listener, fixed when the ad is set up.
         */
        final AdSpaceListener listener;

        ProviderInteraction(AdSpaceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdShow(View adView) {
            listener.onShow(adView);
        }

        @Override
        public void onAdClicked(View adView) {
            listener.onClick(adView);
        }

        @Override
        public void onAdClosed() {
            listener.onClose();
        }
    }

}
