package com.lorbevio.brise.adapters.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorbevio.brise.activitys.WidgetHelperActivity;

/**
 * The "widget" button of the day cards: opens the guide on adding the home-screen widget.
 */
public class WidgetClickListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public WidgetClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            WidgetHelperActivity.start(activity);
        }
    }
}
