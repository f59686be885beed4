package com.lorbevio.brise.views;

import static com.lorbevio.brise.views.WeatherAnimationView2.LOGGER;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Clears the owner's showAnimator whether the fade-in ends or is cancelled. The end callback,
 * which also follows a cancel, releases the one latch count.
 */
class ShowAnimatorListener extends AnimatorListenerAdapter {
    private final AnimationStartRunnable runnable;

    ShowAnimatorListener(
            AnimationStartRunnable animationStartRunnable) {
        this.runnable = animationStartRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        LOGGER.info("==========>  show取消。。。。。end {}", runnable.url);
        runnable.owner.showAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        LOGGER.info("==========>  show结束。。。。。end {}", runnable.url);
        runnable.owner.showAnimator = null;
        runnable.latch.countDown();
    }
}
