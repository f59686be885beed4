package com.elvedex.update;

import androidx.lifecycle.MutableLiveData;

import model.UpdateResponse;

/** What the last update check found. */
public class UpdateStatus {
    /** A newer version than the running one exists. */
    public static volatile boolean hasNewVersion;

    /** The newer version found by the last check (null when none). */
    public static final MutableLiveData<UpdateResponse> latest = new MutableLiveData<>();
}
