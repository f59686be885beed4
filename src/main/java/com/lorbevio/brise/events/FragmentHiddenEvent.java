package com.lorbevio.brise.events;

/** The main fragment was hidden. */
public class FragmentHiddenEvent {


    /** The city of the page shown when the main fragment was hidden. */
    public com.elvedex.city.City city;

    public FragmentHiddenEvent(com.elvedex.city.City city) {
        this.city = city;
    }
}
