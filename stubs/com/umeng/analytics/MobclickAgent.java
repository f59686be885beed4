// Stand-in for Umeng's MobclickAgent (vendor SDK, not served by any registry); the analytics service is
// not rebuilt. Only the call the app makes: onKillProcess, which the SDK uses to save its pending
// records before the app kills its own process; here it only logs.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onKillProcess(Context context) {
        Log.d("MobclickAgent", "onKillProcess " + (context == null ? "" : context.getPackageName()));
    }
}
