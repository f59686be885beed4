package entity

/** Lunar information of the asked days (the lunar service's answer). */
class LunarInfoResponse {
    var lunarInfos: List<LunarInfo>? = null

    /** One day: [date] epoch milliseconds of the day, its lunar date and yi/ji in words. */
    class LunarInfo {
        var date: Long = 0
        var lunarDate: String? = null
        var yi: String? = null
        var ji: String? = null
    }
}
