/*
 * LiveData observer that passes each new value to the subclass's handleResult. Afterwards it
 * closes the given activity's loading dialog, unless dismissOnResult is false or the activity is
 * null.
 */
package com.elvedex.common.base;

import androidx.lifecycle.Observer;

public abstract class LoadingDismissObserver<T> implements Observer<T> {

    @Override
    public void onChanged(T t) {
        handleResult(t);
        if(dismissOnResult && activity != null) {
            activity.dismissLoading();
        }
    }
    BaseActivity activity;
    boolean dismissOnResult;

    public LoadingDismissObserver(BaseActivity activity,boolean dismissOnResult) {
        this.activity = activity;
        this.dismissOnResult = dismissOnResult;
    }

    public LoadingDismissObserver(BaseActivity activity) {
        // The one-argument form always dismisses the loading dialog after each result.
        this(activity,true);
    }

    protected abstract void handleResult(T t);
}
