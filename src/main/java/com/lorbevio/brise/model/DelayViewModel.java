/*
 * Sets delayFinished to true after a background thread sleeps for the requested number of
 * milliseconds.
 */
package com.lorbevio.brise.model;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.common.base.BaseViewModel;

public class DelayViewModel extends BaseViewModel {


    public MutableLiveData<Boolean> delayFinished = new MutableLiveData<>();


    public void delay(long milliSeconds) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(milliSeconds);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting in finally notifies observers even when the sleep is interrupted,
                    // just earlier than requested.
                    delayFinished.postValue(true);
                }
            }
        };
        thread.start();
    }
}
