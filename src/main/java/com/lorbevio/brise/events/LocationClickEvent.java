package com.lorbevio.brise.events;

/** A place text of the weather page was tapped: the text and the city. */
public class LocationClickEvent {

    private final String type;
    private final com.elvedex.city.City city;

    public LocationClickEvent(String type, com.elvedex.city.City city) {
        this.type = type;
        this.city = city;
    }

    public String getType() {
        return type;
    }

    public com.elvedex.city.City getCity() {
        return city;
    }
}
