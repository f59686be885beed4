package com.lorbevio.brise.events;

/** A page was scrolled; which page. */
public class PageScrollEvent {

    private final String page;

    public PageScrollEvent(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }

    /** How far the page is scrolled, 0 (top) to 1. */
    private float scrollRatio;

    public float getScrollRatio() {
        return scrollRatio;
    }

    public void setScrollRatio(float scrollRatio) {
        this.scrollRatio = scrollRatio;
    }
}
