/*
 * Runs on the main thread to cross-fade between two Lottie views of a WeatherAnimationView: it
 * loads a composition into the view to show, fades that view in, and fades the previously shown
 * view out. Both alpha animators are stored on the owner. Each animator reports its end by
 * counting down a shared latch that the background loader is blocked on. The latch reaches zero
 * only after the show animator ends and either the hide animator ends or there was no old view, so
 * the loader cannot begin the next transition partway through a fade.
 */
package com.lorbevio.brise.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import java.util.concurrent.CountDownLatch;

/**
 * Posted to the main looper by playTransition, so animator creation and view changes happen on the
 * UI thread while the calling worker thread waits on the latch.
 */
class AnimationStarter implements Runnable {

    final WeatherAnimationView owner;
    final LottieAnimationView lottieView;
    final LottieComposition composition;
    final String url;
    /**
     * Created with a count of two by playTransition; this task must count it down exactly twice or
     * the waiting worker never resumes.
     */
    final CountDownLatch latch;
    final LottieAnimationView oldView;

    AnimationStarter(WeatherAnimationView owner, LottieAnimationView lottieView, LottieComposition composition, String url, CountDownLatch latch, LottieAnimationView oldView) {
        this.owner = owner;
        this.lottieView = lottieView;
        this.composition = composition;
        this.url = url;
        this.latch = latch;
        this.oldView = oldView;
    }

    @Override
    public void run() {
        //执行动画
        long showDuration = 0, showDelay = 0, hideDuration = 0, hideDelay = 0;
        // Timing depends on which view is being shown. For lottieView1 it appears at once and the
        // old view fades out over 600 ms after a 5 ms delay. For the other view it fades in over
        // 600 ms, and the old view drops to zero alpha in one step at 600 ms, when that fade
        // completes.
        if (lottieView == owner.lottieView1) {
            hideDelay = 5;
            showDuration = 0;
            hideDuration = 600;
        } else {
            hideDelay = 600;
            showDuration = 600;
            hideDuration = 0;
        }
        //显示播放前淡入。
        lottieView.setComposition(composition);
        // The composition is set and already playing before any alpha change, so the view is
        // animating by the time it becomes visible.
        lottieView.playAnimation();
        //显示动画
        owner.showAnimator = owner.createAlphaAnimator(lottieView, owner.showAlpha, 1f, showDuration, showDelay);
        owner.showAnimator.removeAllListeners();
        owner.showAnimator.removeAllUpdateListeners();
        owner.showAnimator.addUpdateListener(new ShowUpdateListener());
        owner.showAnimator.addPauseListener(new ShowPauseListener());
        owner.showAnimator.addListener(new ShowListener());
        owner.showAnimator.start();
        //隐藏动画
        if (oldView != null) {
            WeatherAnimationView.logger.info("==========>步骤3，加载hiden动画，{}", url);
            owner.hideAnimator = owner.createAlphaAnimator(oldView, owner.hideAlpha, 0f, hideDuration, hideDelay);
            owner.hideAnimator.removeAllListeners();
            owner.hideAnimator.removeAllUpdateListeners();
            owner.hideAnimator.addUpdateListener(new HideUpdateListener());
            owner.hideAnimator.addPauseListener(new HidePauseListener());
            owner.hideAnimator.addListener(new HideListener());
            owner.hideAnimator.start();
        } else {
            WeatherAnimationView.logger.info("==========>步骤3，无hiden动画，直接end。。。。。。。。 {}", url);
            // With no view to hide, this branch supplies the second countdown itself; without it
            // the worker thread would wait forever.
            latch.countDown();
        }
    }

    class ShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        ShowUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
        }
    }

    class ShowPauseListener implements Animator.AnimatorPauseListener {

        ShowPauseListener() {
        }

        @Override
        public void onAnimationPause(Animator animation) {
        }

        @Override
        public void onAnimationResume(Animator animation) {
        }
    }

    class HidePauseListener implements Animator.AnimatorPauseListener {

        HidePauseListener() {
        }

        @Override
        public void onAnimationPause(Animator animation) {
        }

        @Override
        public void onAnimationResume(Animator animation) {
        }
    }

    class ShowListener extends AnimatorListenerAdapter {

        ShowListener() {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            WeatherAnimationView.logger.info("------>showAnimator，开始执行，{}", url);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            WeatherAnimationView.logger.info("------>end showAnimator，{}", url);
            // One of the two countdowns. Whether it comes before or after the hide animator's
            // countdown depends on the timings chosen in run.
            latch.countDown();
        }
    }

    class HideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        HideUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
        }
    }

    class HideListener extends AnimatorListenerAdapter {

        HideListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            WeatherAnimationView.logger.info("------>end hideAnimator，{}", url);
            // Second countdown when an old view exists; after this and the show end, the latch is
            // at zero and playTransition returns.
            latch.countDown();
        }
    }

}
