package com.lorbevio.brise.fragments;

import com.elvedex.common.base.BaseFragment;

/**
 * The air quality tab in the calendar style of the app (the calendar takes the second tab): the
 * same page as AqiFragment under its own tag.
 */
public class TabAqiFragment extends AqiFragment {

    public static BaseFragment newInstance() {
        return new TabAqiFragment();
    }

    @Override
    public String getPageName() {
        return "TabAqiFragmentClassStyle";
    }
}
