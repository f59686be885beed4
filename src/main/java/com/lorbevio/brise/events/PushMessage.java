/*
 * Immutable holder of an opened push notification's fields, all kept as strings and set once in
 * the constructor; it is Serializable, so it can be written out with Java serialization.
 */
package com.lorbevio.brise.events;

import java.io.Serializable;

/** A push notification the user opened: the city and, for alerts, the alert's colour, title and text. */
public class PushMessage implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;

    private final String cityId;
    /**
     * The alert flag is a string, not a boolean, so readers compare its text.
     */
    private final String isAlert;
    private final String alertColor;
    private final String alertTitle;
    private final String alertMessage;

    public PushMessage(String cityId, String isAlert, String alertColor, String alertTitle, String alertMessage) {
        this.cityId = cityId;
        this.isAlert = isAlert;
        this.alertColor = alertColor;
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    public String getCityId() {
        return cityId;
    }

    public String getIsAlert() {
        return isAlert;
    }

    public String getAlertColor() {
        return alertColor;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }
}
