package com.elvedex.adcenter.advspace;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvedex.adcenter.providers.pangolin.BlackPopProvider;
import com.elvedex.models.ConfigManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import adsdk.AdSdk;
import adsdk.LocalAd;
import adspace.AdSpace;
import listener.AdSpaceListener;

/**
 * Builds the ad spaces that are not screen-bound: a slot that fills a container (the cards'
 * ADGroup) and the popup shown on the home screen. Code ids come from ConfigManager by space id.
 */
public class AdSpaceManager {
    static Logger logger = LoggerFactory.getLogger("AdSpaceManager");

    /** Home popup space. */
    static final String HOME_POP = "homePop";

    /**
     * A slot: start() loads the ad of spaceId, widthPx wide, puts it into container and reports
     * onShow (onAdLoaded), or onFail (onAdFailed) when there is none.
     */
    public static AdSpace load(Context context, String spaceId, RelativeLayout container, int widthPx, AdSpaceListener listener) {
        return new AdSpace() {
            @Override
            public void load() {
                String codeId = ConfigManager.getInstance().getString(spaceId);
                logger.info("slot {} code:{} width:{}", spaceId, codeId, widthPx);
                AdSdk.loadAd(context, codeId, widthPx, new AdSdk.LoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        logger.info("slot {} onError:{} {}", spaceId, code, message);
                        listener.onFail();
                    }

                    @Override
                    public void onLoad(LocalAd ad) {
                        ad.setInteractionListener(new LocalAd.InteractionListener() {
                            @Override
                            public void onAdShow(View adView) {
                            }

                            @Override
                            public void onAdClicked(View adView) {
                                listener.onClick(adView);
                            }

                            @Override
                            public void onAdClosed() {
                                container.removeAllViews();
                                listener.onClear();
                                listener.onClose();
                            }
                        });
                        View adView = ad.getAdView();
                        container.removeAllViews();
                        container.addView(adView);
                        listener.onShow(adView);
                    }
                });
            }
        };
    }

    /**
     * The home popup: load() shows it over activity; onAdOpen, onAdClick and onAdClose follow.
     */
    public static AdSpace show(Activity activity, AdSpace.AdSpaceListener listener) {
        return new AdSpace() {
            @Override
            public void load() {
                BlackPopProvider.newInstance().showPop(activity, ConfigManager.getInstance().getString(HOME_POP), listener);
            }
        };
    }
}
