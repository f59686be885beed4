/*
 * Keeps a process-wide list of activities in the order they were added. The static track and
 * untrack calls forward to the single instance, whose add and remove synchronize on it.
 */
package com.elvedex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, in creation order.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public static void trackActivity(Activity activity) {
        INSTANCE.add(activity);
    }

    public static void untrackActivity(Activity activity) {
        INSTANCE.remove(activity);
    }

    public synchronized void add(Activity activity) {
        // Null, and an activity that is already listed, are ignored, so tracking twice keeps one
        // entry.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }
}
