package weekcalendar

import android.graphics.drawable.Drawable
import java.io.Serializable
import java.util.Calendar

/**
 * One day of a week row: its date, label, weather icon and temperatures. Inactive days (outside the
 * shown range) are drawn faded and cannot be selected.
 */
class DayEntry : Serializable {
    var calendar: Calendar? = null
    var dateText: String? = null
    @Transient
    var icon: Drawable? = null
    var tempHigh: String? = null
    var tempLow: String? = null
    var isInactive: Boolean = false

    /** A day with no date holds nothing to show. */
    fun isEmpty(): Boolean = calendar == null
}
