package com.lorbevio.brise.events;

/** Whether the list reached its last item. */
public class LastItemEvent {

    private final boolean lastItem;

    public LastItemEvent(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public boolean isLastItem() {
        return lastItem;
    }
}
