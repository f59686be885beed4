package weekselect

import weekcalendar.DayEntry

/** Told which day of a week row the user picked. */
interface OnDaySelectListener {
    fun onDaySelected(day: DayEntry?)
}
