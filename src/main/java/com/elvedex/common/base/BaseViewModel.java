/*
 * ViewModel base that gives subclasses two LiveData holders for screens to observe: an Integer
 * code and a String message.
 */
package com.elvedex.common.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {

    public MutableLiveData<Integer> codeLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
}
