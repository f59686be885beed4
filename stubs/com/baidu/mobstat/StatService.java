// Stand-in for Baidu Mobile Statistics' StatService (vendor SDK, not served by any registry); the
// analytics service is not rebuilt. Only the calls the app makes: setAuthorizedState and autoTrace.
// Once authorized, autoTrace logs each page (activity) start and stop locally.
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
