/*
 * Event carrying the failure text; LocationHelper posts it alongside a LocationFailedEvent with
 * the same message.
 */
package com.elvedex.location;

/** Location failed (Splash). */
public class LocationErrorEvent {

    private final String message;

    public LocationErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
