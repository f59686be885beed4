/*
 * Holds one day's forecast as Gson fills it through the SerializedName keys, with day and night
 * values kept as separate strings. Times arrive in seconds, and the derived properties turn them
 * into epoch milliseconds or a Calendar. The condition and getTempRange properties build display
 * text only when both the day and night values are present, and otherwise return "".
 */
package weather

import com.google.gson.annotations.SerializedName
import com.elvedex.common.utils.DateUtils
import java.io.Serializable
import java.util.Calendar

class DailyWeather : Serializable {
    @SerializedName("time")
    var time: Long = 0 // unit:seconds

    @SerializedName("condition_day")
    var conditionDay: String? = null

    @SerializedName("condition_id_day")
    var conditionIdDay: String? = null

    @SerializedName("condition_night")
    var conditionNight: String? = null

    @SerializedName("condition_id_night")
    var conditionIdNight: String? = null

    @SerializedName("temp_day")
    var tempDay: String? = null

    @SerializedName("temp_night")
    var tempNight: String? = null

    /**
     * Holds one of the SLEET_ constants from the companion object, and starts as SLEET_NONE.
     */
    @SerializedName("rain_snow")
    var rainSnow: Int = SLEET_NONE

    @SerializedName("sunrise")
    var sunrise: Long = 0 //unit: seconds

    @SerializedName("sunset")
    var sunset: Long = 0//unit: seconds

    @SerializedName("wind_dir_day")
    var windDirDay: String? = null

    @SerializedName("wind_dir_night")
    var windDirNight: String? = null

    @SerializedName("wind_level_day")
    var windLevelDay: String? = null

    @SerializedName("wind_level_night")
    var windLevelNight: String? = null

    @SerializedName("wind_level_day_desc")
    var windLevelDayDesc: String? = null

    @SerializedName("wind_level_night_desc")
    var windLevelNightDesc: String? = null

    @SerializedName("aqi")
    var aqi: String? = null

    @SerializedName("humidity")
    var humidity: String? = null

    @SerializedName("pressure")
    var pressure: String? = null

    @SerializedName("dress_tips")
    var dressTips: String? = null

    @SerializedName("condition_tips")
    var conditionTips: String? = ""

    /**
     * Seconds become milliseconds, so time 1700000000 gives 1700000000000; sunriseMillis and
     * sunsetMillis do the same.
     */
    val timeMillis: Long get() = time * 1000L

    val sunriseMillis: Long get() = sunrise * 1000L

    val sunsetMillis: Long get() = sunset * 1000L

    val calendar: Calendar
        get() {
            // A new Calendar is built on every read, so a caller can change it without touching
            // this object.
            val calendar = DateUtils.createGMT8()
            calendar.timeInMillis = (time * 1000L)
            return calendar
        }

    // true when any of the four condition fields is missing
    fun isConditionEmpty(): Boolean {
        return (conditionDay.isNullOrEmpty()
                || conditionIdDay.isNullOrEmpty()
                || conditionNight.isNullOrEmpty()
                || conditionIdNight.isNullOrEmpty())
    }

    /**
     * accurate weather describe
     * @return "天气现象"
     */
    val condition: String
        get() {
            // Both values must be non-empty; if either is missing the result is "", even when the
            // other one is set.
            if (!conditionDay.isNullOrEmpty() && !conditionNight.isNullOrEmpty()) {
                // Equal day and night conditions collapse to one value; otherwise the text is the
                // day value, a separator, then the night value.
                return if (conditionDay == conditionNight)
                    conditionDay!!
                else conditionDay + "转" + conditionNight
            }
            return ""
        }

    /**
     * The night temperature comes first and the unit is added once at the end, so tempNight "12"
     * and tempDay "20" give "12~20°".
     */
    fun getTempRange(temperatureUnit: String = "°"): String {
        if (!tempDay.isNullOrEmpty() && !tempNight.isNullOrEmpty()) {
            return "$tempNight~$tempDay$temperatureUnit"
        }
        return ""
    }

    /**
     * Codes stored in rainSnow.
     */
    companion object {
        const val SLEET_NONE = 0
        const val SLEET_RAIN = 1
        const val SLEET_RAIN_SNOW = 2
        const val SLEET_SNOW = 3
    }
}
