/*
 * Completes widget configuration at once with no screen of its own: it reads the widget id from
 * the launching intent, returns it with RESULT_OK and finishes.
 */
package com.lorbevio.brise.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

public class AppWidgetConfigure extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Bundle extras = getIntent().getExtras();
        // Without extras the result carries -1 as the widget id
        int appWidgetId = -1;
        // When extras exist but lack the id, getInt yields INVALID_APPWIDGET_ID instead of -1.
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        Intent result = new Intent();
        result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(Activity.RESULT_OK, result);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
