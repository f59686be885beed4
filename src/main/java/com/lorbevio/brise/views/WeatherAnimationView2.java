/*
 * Shows a weather animation by loading a Lottie composition from a URL on one background thread
 * and cross-fading it in on one of two stacked views while the other fades out. playAnimation
 * stores the URL in pendingUrl, and startAnimation queues a load task that picks the target view
 * by visibility. playTransition then posts an AnimationStartRunnable to the main thread and blocks
 * until both fades report through a CountDownLatch. The executor has one thread and each task
 * blocks, so a new load cannot start until the previous transition has ended.
 */
package com.lorbevio.brise.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.lorbevio.brise.utils.DateUtils;
import com.elvedex.common.base.AppContext;

import androidx.annotation.NonNull;

import app.config.AppResources;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public  class WeatherAnimationView2 extends FrameLayout {

    private static final String URL_ALT_1 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_2 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_3 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_4 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_5 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_6 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_7 = "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String URL_ALT_8 =
            "https://config.cdn.example/animation/self_purchase/clody_day.zip";
    private static final String DEFAULT_ANIMATION_URL = URL_ALT_1;
    /**
     * Package-visible so AnimationStartRunnable and both listeners log under the same name through
     * static import.
     */
    static Logger LOGGER = LoggerFactory.getLogger("WeatherAnimationView");

    /**
     * Single thread, so loads and the waits in playTransition run one at a time in order of
     * submission; replaced in onAttachedToWindow after a detach has shut it down.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            removeCallbacksAndMessages(null);
        }
    };
    /**
     * Which of these two layers is visible now decides, in startAnimation, which one is shown
     * next.
     */
    LottieAnimationView primaryAnimationView;
    LottieAnimationView secondaryAnimationView;
    /**
     * Set on the main thread by AnimationStartRunnable and cleared to null by its listeners when
     * each fade ends or is cancelled.
     */
    ViewPropertyAnimator showAnimator;
    ViewPropertyAnimator hideAnimator;
    private String pendingUrl = null; // 用于暂存等待播放的动画链接
    private String currentUrl = null; // 当前播放的动画链接
    private int shortAnimDuration;
    private int mediumAnimDuration;
    private int longAnimDuration;

    public WeatherAnimationView2(Context context) {
        super(context);
    }

    public WeatherAnimationView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    /**
     * Runs on the executor thread and blocks it. The latch starts at 2: one count comes from the
     * end of the show fade, and the other from the end of the hide fade or, with no view to hide,
     * from the runnable itself. A null composition, or one without images, is only logged. An
     * interrupt, as from shutdownNow on detach, ends the wait early.
     */
    private void playTransition(LottieAnimationView show,
            LottieAnimationView hide,
            LottieComposition composition,
            String url) {
        if (composition != null && composition.hasImages()) {
            // 创建一个 CountDownLatch，用于等待动画结束
            CountDownLatch latch = new CountDownLatch(2);

            if (show != null) {
                LOGGER.info("==========>步骤2，加载show动画，{}", url);
                new Handler(Looper.getMainLooper()).post(
                        new AnimationStartRunnable(
                                this,
                                show,
                                composition,
                                url,
                                latch,
                                hide));
            } else {
                // No view to show means no listeners, so both counts are released here and await
                // returns at once.
                LOGGER.info("==========>步骤2，无show动画，。。。。。。。。。end {}",url);
                latch.countDown();
                latch.countDown();
            }

            // 等待动画结束
            try {
                latch.await(); // 等待 CountDownLatch 的计数归零
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LOGGER.info("==========>步骤5 ===========end===========");

        } else {
            LOGGER.info("==========>步骤1，加载url成功，无法开始动画，{}。。。。。。end",url);
        }

    }

    /**
     * Inflates the layout holding both Lottie views and sets each to loop forever, stretch to fill
     * the frame and render merge paths; the three system animation durations are read into fields.
     */
    private void initViews(Context context) {
        // Inflate the animation_view layout into this
        LayoutInflater.from(context).inflate(AppResources.layout.animation_view, this);
        primaryAnimationView =
                this.findViewById(
                        AppResources.id.lottie1);
        secondaryAnimationView =
                this.findViewById(
                        AppResources.id.lottie2);
        primaryAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        secondaryAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        primaryAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
        secondaryAnimationView.setScaleType(ImageView.ScaleType.FIT_XY);
        primaryAnimationView.enableMergePathsForKitKatAndAbove(true);
        secondaryAnimationView.enableMergePathsForKitKatAndAbove(true);
        // Retrieve the short animation duration specified in the resources
        shortAnimDuration =
                getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Retrieve the medium animation duration specified in the resources
        mediumAnimDuration =
                getResources().getInteger(android.R.integer.config_mediumAnimTime);

        // Retrieve the long animation duration specified in the resources
        longAnimDuration =
                getResources().getInteger(android.R.integer.config_longAnimTime);
    }


    /**
     * Makes this frame visible and clears view Animations on both layers, then queues the load on
     * the executor so the fetch runs off the caller's thread.
     */
    private synchronized void startAnimation() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        LOGGER.info("playAnimationImpl");
        primaryAnimationView.clearAnimation();
        secondaryAnimationView.clearAnimation();
        // 异步
        executor.execute(new Runnable() {

            @Override
            public void run() {
                LottieAnimationView show;
                LottieAnimationView hide;
                // If an earlier task has already taken the URL, this one returns. For example,
                // when two playAnimation calls come before either task runs, the first task loads
                // the second URL and the second task finds null.
                if (TextUtils.isEmpty(pendingUrl)) {
                    LOGGER.info("======waitting=======");
                    return;
                }
                String url = pendingUrl;
                currentUrl = url;
                pendingUrl = null;
                LOGGER.info("==========>步骤1，加载url，{}", url);
                // fromUrlSync blocks this thread until the composition is fetched and parsed;
                // getValue is null when that failed, which skips the transition.
                LottieComposition composition =
                        LottieCompositionFactory.fromUrlSync(getContext(), url)
                                .getValue();
                if (composition != null) {
                    // The layer visible now is hidden and the other is shown; with neither
                    // visible, as on the first run, primary is shown and nothing is hidden.
                    if (secondaryAnimationView.getVisibility() == View.VISIBLE) {
                        show = primaryAnimationView;
                        hide = secondaryAnimationView;
                    } else if (primaryAnimationView.getVisibility() == View.VISIBLE) {
                        show = secondaryAnimationView;
                        hide = primaryAnimationView;
                    } else {
                        show = primaryAnimationView;
                        hide = null;
                    }

                    playTransition(show, hide, composition, url);

                } else {
                    LOGGER.info("==========>步骤加载url,出错。。。。。end{}",url);
                }
            }
        });
    }


    /**
     * Builds, but does not start, a linear alpha animator from startAlpha to endAlpha after the
     * given delay, and puts targetView on a hardware layer for it.
     */
    public ObjectAnimator createFadeAnimator(View targetView, float startAlpha,
            float endAlpha, long duration, long delay) {
        ObjectAnimator fadeAnimator =
                ObjectAnimator.ofFloat(targetView, "alpha",
                        startAlpha,
                        endAlpha);
        fadeAnimator.setDuration(duration);
        fadeAnimator.setStartDelay(delay);
        targetView.setLayerType(LAYER_TYPE_HARDWARE, null);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        return fadeAnimator;
    }

    public void playAnimation(String weather) {
        LOGGER.info("playAnimation:{}", weather);
        // A null or empty weather returns before pendingUrl changes, so any queued request is
        // unaffected.
        if (TextUtils.isEmpty(weather)) {
            return;
        }
        if (!weather.contains("雪") && !weather.contains("雨") && !weather.contains("沙") && !weather.contains("霾")
                && !weather.contains("雾") && !weather.contains("尘") && !weather.contains("阴")) {
            if (weather.contains("晴")) {
                DateUtils.isDaytime(AppContext.getContext());
            } else {
                DateUtils.isDaytime(AppContext.getContext());
            }
        }

        // Whatever the weather text, the URL stored here is DEFAULT_ANIMATION_URL.
        pendingUrl = DEFAULT_ANIMATION_URL;
        startAnimation(); // 调用动画播放方法

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach shut the loader down; a view attached again gets a new one.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Queued loads are dropped and the loader thread ends. The two views stay, so a later
        // attach and playAnimation use them again.
        executor.shutdownNow();
        // Listeners are removed before cancelling, so the cancel reaches none registered on these
        // views.
        if (primaryAnimationView != null) {
            primaryAnimationView.removeAllAnimatorListeners();
            primaryAnimationView.removeAllUpdateListeners();
            primaryAnimationView.cancelAnimation();
        }

        if (secondaryAnimationView != null) {
            secondaryAnimationView.removeAllAnimatorListeners();
            secondaryAnimationView.removeAllUpdateListeners();
            secondaryAnimationView.cancelAnimation();
        }
    }


}
