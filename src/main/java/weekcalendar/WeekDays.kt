/*
 * Holds seven DayEntry slots, all null at first; getDays hands out the backing array itself for
 * callers to fill.
 */
package weekcalendar

import java.io.Serializable

class WeekDays : Serializable {
    private val days = Array<DayEntry?>(7) { null }

    fun getDays(): Array<DayEntry?> = this.days


    fun getFirst(): DayEntry? = days.firstOrNull()

    fun findFirstEmpty(): DayEntry? {
        return days.firstOrNull { it?.isEmpty() == true }
    }

    /**
     * 根据星期索引获取对应 DayEntry（0~6）
     */
    fun getDayAt(index: Int): DayEntry? {
        if (index !in days.indices) return null
        return days[index]
    }

    /**
     * Null slots count as empty, so a fresh instance is all-empty.
     */
    fun isAllEmpty(): Boolean = days.all { it?.isEmpty() != false }
}
