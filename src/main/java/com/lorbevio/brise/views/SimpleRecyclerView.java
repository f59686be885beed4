package com.lorbevio.brise.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Adds only fixed SNAP_TO_START results for both snap preferences to LinearSmoothScroller.
 */
public class SimpleRecyclerView extends LinearSmoothScroller {
    public SimpleRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
