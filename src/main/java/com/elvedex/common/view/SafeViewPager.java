/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the superclass
 * instead of letting it propagate.
 */
package com.elvedex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * 拦截触摸事件时捕获 IllegalArgumentException，避免崩溃
 */
public class SafeViewPager extends ViewPager {

    public SafeViewPager(@NonNull @NotNull Context context) {
        super(context);
    }

    public SafeViewPager(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // After a caught exception the pager reports that it is not intercepting, so the event
        // goes on to the child views.
        return false;
    }
}
