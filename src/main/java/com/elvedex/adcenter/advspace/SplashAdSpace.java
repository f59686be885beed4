/*
 * Loads the splash screen's big-picture info-flow ad into a container the caller supplies, and
 * drives the skip button and countdown text around it. Each loadProvider call starts a 5-second
 * timeout in a CountdownModel that is shared through the activity's ViewModelProvider. A
 * successful show puts the ad view in the container and starts the countdown, which marks the ad
 * as loaded so the timeout no longer posts. Observers set up in the constructor turn a timeout, a
 * skip click or the end of the countdown into onFail or onCountdownEnd on the caller's listener.
 * Provider failures move the base class's provider chain on.
 */
package com.elvedex.adcenter.advspace;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elvedex.adcenter.models.CountdownModel;
import com.elvedex.adcenter.providers.pangolin.PangolinInfoFlowProvider;
import com.elvedex.common.DisplayUtils;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.models.ConfigManager;
import com.elvedex.models.items.AdItem;
import com.elvedex.models.items.AdSpaceConfig;

import listener.AdSpaceListener;

public class SplashAdSpace extends BaseAdSpace {
    /**
     * Width passed to the info-flow load. It is computed once, in the constructor, from the
     * display width.
     */
    int screenWidth;

    /**
     * One key with three uses: the ConfigManager code-id lookup, the isEnabled switch, and the
     * name written to the logs.
     */
    String spaceName = "launcherAppFlow";

    ViewGroup container;
    View skipButton;
    TextView countdownText;
    CountdownModel countdownModel;

    protected SplashAdSpace(BaseActivity activity, ViewGroup container, View skipButton, TextView countdownText, AdSpaceListener listener) {
        super(activity, listener);
        this.container = container;
        this.skipButton = skipButton;
        this.countdownText = countdownText;
        screenWidth = NumberUtils.getScreenWidth(activity, DisplayUtils.getDisplayWidth(activity));
        // The model is scoped to the activity, so any other lookup of CountdownModel from the same
        // activity gets this same instance and its timers.
        countdownModel = new ViewModelProvider(activity).get(CountdownModel.class);

        // A skip click ends the splash through onFail, the same callback a timeout uses.
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFail();
            }
        });
        // Both observers are bound to the activity's lifecycle. They receive values only while it
        // is started and are removed when it is destroyed.
        observeCountdown();

    }

    public static SplashAdSpace create(BaseActivity activity, ViewGroup container, View skipButton, TextView countdownText, AdSpaceListener listener) {
        return new SplashAdSpace(activity, container, skipButton, countdownText, listener);
    }

    AdSpaceListener adListener = new AdSpaceListener.AdSpaceListenerAdapter() {
        @Override
        public void onFail() {
            logger.info("开屏：{} onFail ", spaceName);
            loadNextProvider();
        }

        @Override
        public void onClose() {
            logger.info("开屏 onClose");
            listener.onClose();
        }

        @Override
        public void onShow(View adView) {
            logger.info("开屏：{} onShow ", spaceName);
            // Clearing first keeps only one ad view in the container, even if onShow fires more
            // than once.
            container.removeAllViews();
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).setMargins(0, NumberUtils.dpToPx(activity, 0.0F), 0, 0);
            container.addView(adView);
            listener.onShow(adView);
            // Starting the countdown also sets the model's loaded flag, so the pending 5-second
            // timeout will not post.
            countdownModel.startCountdown();
        }

        @Override
        public void onClear() {
            container.removeAllViews();
        }
    };

    private void observeCountdown() {
        countdownModel.timeoutEvent.observe((BaseActivity) activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean timedOut) {
                // The Boolean value is not checked: any posted value ends the splash through
                // onFail.
                logger.info("开屏  advSpace:{}，  超时", spaceName);
                listener.onFail();
            }
        });

        countdownModel.countdown.observe((BaseActivity) activity, new Observer<Integer>() {
            @Override
            public void onChanged(Integer countdown) {
                logger.info("开屏  advSpace:{} 倒计时:{}", spaceName, countdown);
                // The skip button first appears on the first countdown tick, which comes only
                // after an ad has shown.
                if (skipButton.getVisibility() != View.VISIBLE) {
                    skipButton.setVisibility(View.VISIBLE);
                }
                // Values are milliseconds left, counting down from 5000 in 50 ms steps, with -1 as
                // the end signal. Each band maps to the digit shown. For example, 5000 shows 3,
                // 1800 falls in the 2000 band and shows 1, and 0 to 500 shows 0.
                if (countdown >= 0) {
                    int digit;
                    if (countdown <= 500) {
                        digit = 0;
                    } else if (countdown <= 2000) {
                        digit = 1;
                    } else if (countdown <= 3500) {
                        digit = 2;
                    } else if (countdown <= 5000) {
                        digit = 3;
                    } else {
                        digit = 4;
                    }
                    logger.info("开屏倒计时：" + digit);
                    countdownText.setText("" + digit);
                } else {
                    // A negative value arrives only when the countdown ran out before any timeout
                    // fired.
                    listener.onCountdownEnd();
                }
            }
        });
    }

    @Override
    protected AdItem getSpaceItem() {
        AdSpaceConfig config = getSpaceConfig();
        if (config != null) {
            return config.getSplashItem();
        }
        logger.info("没有开屏 配置项");
        return null;
    }

    private void loadBigPic() {
        String codeId = ConfigManager.getInstance().getString(spaceName);

        PangolinInfoFlowProvider.newInstance().loadInfoFlow(activity, codeId, screenWidth, adListener);
    }

    @Override
    protected boolean isEnabled() {
        // This is the only space shown here whose enabled state comes from config.
        if (ConfigManager.getInstance().isSpaceEnabled(spaceName)) {
            return true;
        }
        logger.info("广告位{}，关闭", spaceName);
        return false;
    }

    @Override
    protected void loadProvider(String provider) {
        logger.info("开屏  advSpace:{}，provider :{}", spaceName, provider);
        // Each attempt opens a 5-second window in which some provider must reach onShow. If none
        // does, the timeout observer ends the splash with onFail.
        countdownModel.startTimeout();

        if ("pangolin_big_pic".equals(provider)) {
            /**
             * 穿山甲大图
             */
            loadBigPic();
        } else {
            loadNextProvider();
        }
    }

    @Override
    protected void onSuccess() {
        logger.info("开屏：{} 成功", spaceName);
    }

    @Override
    protected void onAllFail() {
        // When every provider fails, the splash ends with the same onFail as a timeout or a skip.
        listener.onFail();
    }
}
