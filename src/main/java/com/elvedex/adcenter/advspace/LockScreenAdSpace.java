/*
 * Shows one out-of-app popup ad for the lock screen, trying providers in the order the base class
 * passes them to loadProvider. Known provider strings map to a half or full popup through
 * BlackPopProvider, or to a reward popup through RewardPopProvider. Each provider gets the shared
 * adListener: a failure asks the base class for the next provider, while show and close go on to
 * the caller's listener. Once the base class reports that every provider has failed, the caller
 * gets onFail.
 */
package com.elvedex.adcenter.advspace;

import android.app.Activity;
import android.view.View;

import com.elvedex.adcenter.providers.pangolin.BlackPopProvider;
import com.elvedex.adcenter.providers.pangolin.RewardPopProvider;
import com.elvedex.models.ConfigManager;
import com.elvedex.models.items.AdItem;
import com.elvedex.models.items.AdSpaceConfig;

import listener.AdSpaceListener;

/**
 * 锁屏广告位
 */
public class LockScreenAdSpace extends BaseAdSpace {
    /**
     * Every provider this space starts reports through this one listener, so a failure from any of
     * them moves the chain on in the same way.
     */
    AdSpaceListener adListener = new AdSpaceListener.AdSpaceListenerAdapter() {
        @Override
        public void onFail() {
            logger.info("onFail");
            loadNextProvider();
        }

        @Override
        public void onClose() {
            logger.info("onClose");
            listener.onClose();
        }

        @Override
        public void onShow(View adView) {
            logger.info("onShow");
            listener.onShow(adView);
        }
    };

    protected LockScreenAdSpace(Activity activity, AdSpaceListener listener) {
        super(activity, listener);
    }

    public static LockScreenAdSpace create(Activity activity, AdSpaceListener listener) {
        return new LockScreenAdSpace(activity, listener);
    }

    /**
     * isHalf picks which config key supplies the code id: true reads "outPopHalf" and false reads
     * "outPopFull". Both cases use the same popup provider.
     */
    private void loadPangolinPopup(boolean isHalf) {
        String codeId = isHalf ? ConfigManager.getInstance().getString("outPopHalf") : ConfigManager.getInstance().getString("outPopFull");
        logger.info("load loadPangolinHalf isHalf:{}", isHalf);
        BlackPopProvider.newInstance().showPop(activity, codeId, adListener);
    }

    private void loadPangolinReward() {
        logger.info("load loadPangolinReward");
        String codeId = ConfigManager.getInstance().getString("outPopReward");
        RewardPopProvider.newInstance().showRewardPop(activity, codeId, adListener);
    }

    @Override
    protected AdItem getSpaceItem() {
        AdSpaceConfig config = getSpaceConfig();
        // Without a space config there is no item, so null is returned after logging.
        if (config != null) {
            return config.getLockScreenItem();
        }
        logger.info("没有锁屏广告位 配置项");
        return null;
    }

    @Override
    protected void loadProvider(String provider) {
        logger.info("load provider :{}", provider);
        // The constant is written first in each equals call, so a null provider falls through to
        // the last branch instead of throwing.
        if ("pangolin_half".equals(provider)) {
            loadPangolinPopup(true);
        } else if ("pangolin_full".equals(provider)) {
            loadPangolinPopup(false);
        } else if ("pangolin_reward".equals(provider)) {
            loadPangolinReward();
        } else {
            // An unknown provider string is skipped by asking for the next provider, rather than
            // failing the whole space.
            loadNextProvider();
        }
    }

    @Override
    protected void onSuccess() {
        logger.info("体外 插屏 成功");
    }

    @Override
    protected void onAllFail() {
        logger.info("体外 插屏 全部失败");
        listener.onFail();
    }

    @Override
    protected boolean isEnabled() {
        // Always enabled, with no config switch, unlike the splash space.
        return true;
    }
}
