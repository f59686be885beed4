package com.lorbevio.brise.fragments;

/**
 * Base of the weather pages: the common page fragment plus the hooks the home screen's pages
 * fill in (voice-broadcast state, scrolling back to the top). The page name is the tag name.
 */
public class BaseFragment extends com.elvedex.common.base.BaseFragment {

    /** Starts watching the voice broadcast's state; pages that show it override this. */
    public void observeTtsState() {
    }

    /** Scrolls the page's content back to the top; pages with a list override this. */
    public void scrollToTop() {
    }

    public String getTagName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getPageName() {
        return getTagName();
    }
}
