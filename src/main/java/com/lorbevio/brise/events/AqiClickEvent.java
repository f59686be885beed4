package com.lorbevio.brise.events;

/** The AQI card was tapped; index of the day to show. */
public class AqiClickEvent {

    private final int index;

    public AqiClickEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
