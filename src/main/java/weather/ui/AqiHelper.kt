/*
 * Maps an air quality index or a single pollutant concentration to one of seven integer levels,
 * then turns a level into a display color, a drawable resource or a text label. For an AQI value,
 * getAqiLevel produces the level and getLevelColor, getLevelIcon or getAqiLabel consume it. The
 * pollutant functions return the same level codes, so their results can also be passed to
 * getLevelColor and getLevelIcon. The object holds no mutable state, so its calls can be made in
 * any order.
 */
package weather.ui

import android.graphics.Color
import androidx.annotation.ColorInt
import customizedui.R

/**
 * Aqi空气质量工具类
 *
 */
object AqiHelper {

    /**
     * Level codes run from 1 to 7 as the air gets worse. Every when branch below compares against
     * these exact values, so renumbering them changes every lookup.
     */
    private const val LEVEL_GOOD = 1 // 优
    private const val LEVEL_FAIR = 2 // 良
    private const val LEVEL_LIGHT = 3 // 轻度
    private const val LEVEL_MODERATE = 4 // 中度
    private const val LEVEL_HEAVY = 5 // 重度
    private const val LEVEL_SEVERE = 6 // 严重
    private const val LEVEL_EXPLOSIVE = 7 // 爆表

    /**
     * Composes getAqiLevel and getLevelColor; for example, aqi 120 passes 100 but not 150, so it
     * gives level 3 and that level's color.
     */
    @JvmStatic
    fun getAqiColor(aqi: Int): Int {
        return getLevelColor(getAqiLevel(aqi))
    }

    @JvmStatic
    fun getAqiLabel(aqi: Int, simple: Boolean = false): String {
        return when (getAqiLevel(aqi)) {
            LEVEL_GOOD -> if (simple) "\u4f18" else "\u7a7a\u6c14\u4f18"

            LEVEL_FAIR -> if (simple) "\u826f" else "\u7a7a\u6c14\u826f"

            LEVEL_LIGHT -> if (simple) "\u8f7b\u5ea6" else "\u8f7b\u5ea6\u6c61\u67d3"

            LEVEL_MODERATE -> if (simple) "\u4e2d\u5ea6" else "\u4e2d\u5ea6\u6c61\u67d3"

            LEVEL_HEAVY -> if (simple) "\u91cd\u5ea6" else "\u91cd\u5ea6\u6c61\u67d3"

            LEVEL_SEVERE -> if (simple) "\u4e25\u91cd" else "\u4e25\u91cd\u6c61\u67d3"

            LEVEL_EXPLOSIVE -> if (simple) "\u7206\u8868" else "\u6c61\u67d3\u7206\u8868"

            else -> if (simple) "\u7206\u8868" else "\u6c61\u67d3\u7206\u8868"
        }
    }

    /**
     * Takes a level code, not a raw AQI, so callers pass a result from getAqiLevel or from one of
     * the pollutant functions. Level 7 and any value outside 1 to 6 fall to the else drawable.
     */
    @JvmStatic
    fun getLevelIcon(level: Int): Int {
        return when (level) {
            LEVEL_GOOD -> R.drawable.shape_aqi_good
            LEVEL_FAIR -> R.drawable.shape_aqi_liang
            LEVEL_LIGHT -> R.drawable.shape_aqi_light
            LEVEL_MODERATE -> R.drawable.shape_aqi_middle
            LEVEL_HEAVY -> R.drawable.shape_aqi_heavy
            LEVEL_SEVERE -> R.drawable.shape_aqi_heavyest
            else -> R.drawable.shape_aqi_explosion
        }
    }

    /**
     * As in getLevelIcon, the else branch covers level 7 and any unknown code. The color string is
     * parsed again on each call rather than cached.
     */
    @JvmStatic
    @ColorInt
    fun getLevelColor(level: Int): Int {
        return when (level) {
            LEVEL_GOOD -> Color.parseColor("#7ACC7A") // 优
            LEVEL_FAIR -> Color.parseColor("#F5DC62") // 良
            LEVEL_LIGHT -> Color.parseColor("#FFA64D") // 轻度
            LEVEL_MODERATE -> Color.parseColor("#E66045") // 中度
            LEVEL_HEAVY -> Color.parseColor("#E64545") // 重度
            LEVEL_SEVERE -> Color.parseColor("#992E52") // 严重
            else -> Color.parseColor("#661466") //爆表
        }
    }

    /**
     * 根据aqi返回级别
     *
     * @param aqi
     * @return 1为优 2为良 3为轻度 4为中度 5为重度 6为严重 7为爆表
     */
    @JvmStatic
    fun getAqiLevel(aqi: Int): Int {
        // Each bound is inclusive: 50 is still level 1 while 51 is level 2, and 500 is level 6
        // while 501 is level 7. There is no lower bound check, so negative values land in level 1.
        return if (aqi <= 50) {
            //优
            LEVEL_GOOD
        } else if (aqi <= 100) {
            //良
            LEVEL_FAIR
        } else if (aqi <= 150) {
            //轻度
            LEVEL_LIGHT
        } else if (aqi <= 200) {
            //中度
            LEVEL_MODERATE
        } else if (aqi <= 300) {
            //重度
            LEVEL_HEAVY
        } else if (aqi <= 500) {
            //严重
            LEVEL_SEVERE
        } else {
            //爆表
            LEVEL_EXPLOSIVE
        }

    }


    //    一氧化碳(CO)
    @JvmStatic
    fun getCoLevel(value: Float): Int {
        // The pollutant scales stop at LEVEL_SEVERE, so unlike getAqiLevel these functions never
        // return level 7. Bounds are inclusive on Float values: 5.0 is level 1 and 5.01 is level
        // 2. A NaN input fails every comparison and ends at level 6.
        return if (value <= 5) {
            //优
            LEVEL_GOOD
        } else if (value <= 10) {
            //良
            LEVEL_FAIR
        } else if (value <= 35) {
            //轻度
            LEVEL_LIGHT
        } else if (value <= 60) {
            //中度
            LEVEL_MODERATE
        } else if (value <= 90) {
            //重度
            LEVEL_HEAVY
        } else {
            //严重
            LEVEL_SEVERE
        }

    }

    //    二氧化氮(NO2)

    @JvmStatic
    fun getNo2Level(value: Float): Int {
        // Uses the same six-step inclusive ladder as getCoLevel with its own thresholds; for
        // example, 150 is above 100 and at most 200, which gives level 2.
        return if (value <= 100) {
            //优
            LEVEL_GOOD
        } else if (value <= 200) {
            //良
            LEVEL_FAIR
        } else if (value <= 700) {
            //轻度
            LEVEL_LIGHT
        } else if (value <= 1200) {
            //中度
            LEVEL_MODERATE
        } else if (value <= 2340) {
            //重度
            LEVEL_HEAVY
        } else {
            //严重
            LEVEL_SEVERE
        }

    }

    //臭氧(O3)

    @JvmStatic
    fun getO3Level(value: Float): Int {
        // For example, 160 is still level 1, and 250 is above 200 and at most 300, which gives
        // level 3.
        return if (value <= 160) {
            //优
            LEVEL_GOOD
        } else if (value <= 200) {
            //良
            LEVEL_FAIR
        } else if (value <= 300) {
            //轻度
            LEVEL_LIGHT
        } else if (value <= 400) {
            //中度
            LEVEL_MODERATE
        } else if (value <= 800) {
            //重度
            LEVEL_HEAVY
        } else {
            //严重
            LEVEL_SEVERE
        }

    }

    //    可吸入颗粒物(PM10)

    @JvmStatic
    fun getPm10Level(value: Float): Int {
        // The last bound is inclusive too: 420 is level 5 and 420.5 is level 6.
        return if (value <= 50) {
            //优
            LEVEL_GOOD
        } else if (value <= 150) {
            //良
            LEVEL_FAIR
        } else if (value <= 250) {
            //轻度
            LEVEL_LIGHT
        } else if (value <= 350) {
            //中度
            LEVEL_MODERATE
        } else if (value <= 420) {
            //重度
            LEVEL_HEAVY
        } else {
            //严重
            LEVEL_SEVERE
        }

    }

    //细颗粒物(PM2.5)

    @JvmStatic
    fun getPm25Level(value: Float): Int {
        // For example, 75 is level 2 and 80 is level 3.
        return if (value <= 35) {
            //优
            LEVEL_GOOD
        } else if (value <= 75) {
            //良
            LEVEL_FAIR
        } else if (value <= 115) {
            //轻度
            LEVEL_LIGHT
        } else if (value <= 150) {
            //中度
            LEVEL_MODERATE
        } else if (value <= 250) {
            //重度
            LEVEL_HEAVY
        } else {
            //严重
            LEVEL_SEVERE
        }

    }

    //二氧化硫(SO2)

    @JvmStatic
    fun getSo2Level(value: Float): Int {
        // For example, 500 is level 2 and 700 is level 4.
        return if (value <= 150) {
            //优
            LEVEL_GOOD
        } else if (value <= 500) {
            //良
            LEVEL_FAIR
        } else if (value <= 650) {
            //轻度
            LEVEL_LIGHT
        } else if (value <= 800) {
            //中度
            LEVEL_MODERATE
        } else if (value <= 1600) {
            //重度
            LEVEL_HEAVY
        } else {
            //严重
            LEVEL_SEVERE
        }

    }

}
