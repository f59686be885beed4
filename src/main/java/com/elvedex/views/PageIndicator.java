/*
 * Indicator contract for a ViewPager: it receives page changes, binds to a pager, selects items,
 * forwards callbacks and redraws.
 */
package com.elvedex.views;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void refresh();
}
