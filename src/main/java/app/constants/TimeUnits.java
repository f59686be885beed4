/*
 * Gives millisecond counts, each built from the unit below it. A day is 24 * 60 * 60 * 1000 =
 * 86,400,000, which fits in an int. Twenty-five days would overflow int arithmetic.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeUnits {

    public static final int
            UNIT_ONE = 1,
            MILLIS_PER_SECOND = 1_000,
            MILLIS_PER_MINUTE = UNIT_ONE * 60 * MILLIS_PER_SECOND,
            MILLIS_PER_HOUR = UNIT_ONE * 60 * MILLIS_PER_MINUTE,
            MILLIS_PER_DAY = UNIT_ONE * 24 * MILLIS_PER_HOUR;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUnitDef {}
}
