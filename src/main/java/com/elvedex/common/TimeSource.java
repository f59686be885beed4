/*
 * Hands out the current time as a Date, one place to read the clock.
 */
package com.elvedex.common;

import java.util.Date;

public class TimeSource {

    /** The current time. */
    public static Date now() {
        return new Date();
    }
}
