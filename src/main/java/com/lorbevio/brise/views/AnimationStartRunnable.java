/*
 * Runs on the main thread to cross-fade two Lottie views: it puts the loaded composition on the
 * target view, starts it and fades it in, and fades the other view out if there is one. The
 * listeners it attaches release the latch that the loading thread in WeatherAnimationView2 waits
 * on, one count per fade, or one count here when there is no view to hide.
 */
package com.lorbevio.brise.views;

import static com.lorbevio.brise.views.WeatherAnimationView2.LOGGER;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import java.util.concurrent.CountDownLatch;

class AnimationStartRunnable implements Runnable {
    final WeatherAnimationView2 owner;
    final LottieAnimationView targetView;
    final LottieComposition composition;
    final String url;
    final CountDownLatch latch;
    final LottieAnimationView otherView;

    AnimationStartRunnable(
            WeatherAnimationView2 owner,
            LottieAnimationView targetView, LottieComposition composition, String url, CountDownLatch latch,
            LottieAnimationView otherView) {
        this.owner = owner;
        this.targetView = targetView;
        this.composition = composition;
        this.url = url;
        this.latch = latch;
        this.otherView = otherView;
    }

    @Override
    public void run() {

        long showDuration = 600L;
        long hideDuration;
        long hideDelay;
        // Timing depends on which view comes in: primary appears after 1 ms while secondary fades
        // out from the start over 600 ms; secondary fades in over 600 ms while primary stays, then
        // drops out in 10 ms after a 600 ms delay.
        if (targetView == owner.primaryAnimationView) {
            hideDelay = 0L;
            showDuration = 1L;
            hideDuration = 600L;
        } else {
            hideDuration = 10L;
            hideDelay = 600L;
        }
        targetView.setVisibility(View.VISIBLE);
        targetView.setComposition(composition);
        targetView.playAnimation();
        // property animation
        owner.showAnimator =
                targetView.animate().
                        alpha(1.0f)
                        .withLayer()
                        .setDuration(showDuration)
                        .setStartDelay(0).setInterpolator(
                                new LinearInterpolator()).setListener(
                                new ShowAnimatorListener(
                                        this
                                ));

        if (otherView != null) {
            LOGGER.info("==========>步骤3，加载hiden动画，{}", url);
            owner.hideAnimator = otherView.animate().alpha(0.0f).
                    setDuration(hideDuration)
                    .setStartDelay(hideDelay)
                    .withLayer()
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new HideAnimatorListener(this));

        } else {
            LOGGER.info("==========>步骤3，无hiden动画，直接end。。。。。。。。 {}", url);
            // With no view to hide, only the show listener counts down, so this supplies the
            // second of the latch's two counts.
            latch.countDown();
        }

    }
}
