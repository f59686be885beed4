/*
 * Tracks the foreground activity through lifecycle callbacks, which reach it only once this
 * singleton is registered with the Application. A created or resumed activity becomes current, and
 * destroying that same activity clears it. A weak reference is held so the tracker never keeps a
 * finished activity in memory.
 */
package com.elvedex.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that is currently in front, fed by the application's activity-lifecycle
 * callbacks.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * Starts as an empty reference so get() returns null instead of failing before any callback
     * arrives.
     */
    private WeakReference<Activity> current = new WeakReference<>(null);

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** The last created or resumed activity that is not yet destroyed, or null. */
    public Activity getCurrentActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the tracked one; destroying an older activity
        // after a newer one resumed leaves the newer one current.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
