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
}
