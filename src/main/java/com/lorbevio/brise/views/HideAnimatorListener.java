package com.lorbevio.brise.views;

import static com.lorbevio.brise.views.WeatherAnimationView2.LOGGER;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Attached only when otherView is non-null, so otherView can be dereferenced here. The end
 * callback, which also follows a cancel, releases the one latch count.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    private final AnimationStartRunnable runnable;

    HideAnimatorListener(
            AnimationStartRunnable animationStartRunnable) {
        this.runnable = animationStartRunnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        LOGGER.info("==========>  hiden取消。。。。。end {}",
                runnable.url);
        runnable.owner.hideAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LOGGER.info("==========> hiden结束。。。。。end {}",
                runnable.url);
        runnable.owner.hideAnimator = null;
        // GONE is what startAnimation checks to pick which view to show next, so this keeps the
        // alternation going.
        runnable.otherView.setVisibility(View.GONE);
        runnable.otherView.pauseAnimation();
        runnable.latch.countDown();
    }


}
