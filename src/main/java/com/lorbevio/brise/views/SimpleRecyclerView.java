package com.lorbevio.brise.views;

import android.content.Context;

import androidx.recyclerview.widget.q_2;

/**
 * Adds only fixed -1 results for A() and B() to q_2.
 */
public class SimpleRecyclerView extends q_2 {
    public SimpleRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected int A() {
        return -1;
    }

    @Override
    protected int B() {
        return -1;
    }
}
