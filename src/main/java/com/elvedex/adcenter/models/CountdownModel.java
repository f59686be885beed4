/*
 * Runs the splash screen's two timers on background threads and reports through LiveData
 * postValue, so observers get the values on the main thread. startTimeout waits 5 seconds, then
 * posts timeoutEvent unless startCountdown has run in the meantime. startCountdown posts the
 * milliseconds left every 50 ms, from 5000 down to 0, then posts -1 unless a timeout has already
 * fired. The two volatile flags let each thread see the other's progress.
 */
package com.elvedex.adcenter.models;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.common.base.BaseViewModel;

public class CountdownModel extends BaseViewModel {
    public MutableLiveData<Integer> countdown = new MutableLiveData<>();
    public MutableLiveData<Boolean> timeoutEvent = new MutableLiveData<>();

    volatile boolean adLoaded = false;
    volatile boolean finished = false;
    int remainingMs = 5000;

    public void startTimeout() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(5000);
                    //开屏广告超时
                    if (!adLoaded) {
                        // Setting finished here also stops the countdown thread from posting -1
                        // later.
                        timeoutEvent.postValue(true);
                        finished = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void startCountdown() {
        adLoaded = true;

        new Thread() {
            @Override
            public void run() {
                super.run();
                // Starting at 5000 and stepping by 50 gives 101 posts: 5000, 4950 and so on down
                // to 0. postValue can merge values that have not yet been delivered, so observers
                // may miss some ticks.
                while (remainingMs >= 0) {
                    countdown.postValue(remainingMs);
                    try {
                        Thread.sleep(50);
                        remainingMs -= 50;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!finished) {
                    finished = true;
                    countdown.postValue(-1);
                }
            }
        }.start();

    }
}
