/*
 * Indicator contract: listens to page changes, binds to a ViewPager, optionally at a start page,
 * relays events to another listener, and detaches.
 */
package com.elvedex.ring.views;

import androidx.viewpager.widget.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void detach();
}
