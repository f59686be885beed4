package com.lorbevio.brise.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Adds only fixed -1 (snap to start) results for both snap preferences to LinearSmoothScroller.
 */
public class SimpleRecyclerView extends LinearSmoothScroller {
    public SimpleRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return -1;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }
}
