// Stand-in for Baidu Mobile Statistics' StatService (vendor SDK, not served by any registry); the
// analytics service is not rebuilt. Only the calls the app makes: setAuthorizedState, autoTrace and
// onEvent. Once authorized, autoTrace logs each page (activity) start and stop locally, and onEvent
// counts and logs each event.
package com.baidu.mobstat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class StatService {

    private static final String TAG = "StatService";
    private static volatile boolean authorized;
    private static boolean tracing;

    private StatService() {
    }

    /** Whether the user agreed to statistics; nothing is recorded before that. */
    public static void setAuthorizedState(Context context, boolean isAuthorized) {
        authorized = isAuthorized;
    }

    private static final java.util.Map<String, Integer> eventCounts = new java.util.HashMap<>();

    /** Counts one event (nothing before the user agreed). */
    public static synchronized void onEvent(Context context, String eventId, String label) {
        if (!authorized || eventId == null) {
            return;
        }
        Integer n = eventCounts.get(eventId);
        eventCounts.put(eventId, n == null ? 1 : n + 1);
        Log.d(TAG, "event " + eventId + " (" + label + ")");
    }

    /** Records page starts and stops of every activity of the application. */
    public static synchronized void autoTrace(Context context) {
        if (tracing || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        tracing = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (authorized) {
                            Log.d(TAG, "page start " + activity.getClass().getSimpleName());
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (authorized) {
                            Log.d(TAG, "page end " + activity.getClass().getSimpleName());
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
