package com.lorbevio.brise.events;

/** A forecast day was picked; its date key. */
public class DaysSelectedEvent {

    private final String dateIndex;

    public DaysSelectedEvent(String dateIndex) {
        this.dateIndex = dateIndex;
    }

    public String getDateIndex() {
        return dateIndex;
    }
}
