/*
 * Event carrying the failure text; LocationHelper.fail posts it together with a LocationErrorEvent
 * holding the same message.
 */
package com.elvedex.location;

/** Location failed (AddCity). */
public class LocationFailedEvent {

    private final String message;

    public LocationFailedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
