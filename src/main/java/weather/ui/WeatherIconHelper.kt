/*
 * Turns an integer weather condition code into either an icon resource id or a display name.
 * getIconResId builds a mipmap resource name from a color part, a size part, the condition and a
 * day/night part. It then looks that name up in the app's package through the shared application
 * context, so that context must be ready before the call. getWeatherName is a plain lookup that
 * needs no context. Both functions match the public condition constants by value, so callers
 * passing raw integers rely on these numbers staying fixed.
 */
package weather.ui

import com.elvedex.common.base.AppContext
import com.elvedex.common.utils.CommonUtils

/**
 * 显示天气图标逻辑
 *
 */

object WeatherIconHelper {

    /**
     * Codes 0 through 22 are matched by value in both functions below. Changing an existing value
     * would break any caller that passes the raw integer, so a new condition needs a new, unused
     * number.
     */
    const val WEATHER_SUNNY = 0 //晴
    const val WEATHER_CLOUDY = 1 //多云
    const val WEATHER_OVERCAST = 2 //阴
    const val WEATHER_FOGGY = 3 //雾
    const val WEATHER_SAND_DUST = 4 //沙尘
    const val WEATHER_HAZE = 5 //雾霾
    const val WEATHER_LIGHT_RAIN = 6 //小雨
    const val WEATHER_MODERATE_RAIN = 7 //中雨
    const val WEATHER_HEAVY_RAIN = 8 //大雨
    const val WEATHER_STORM_RAIN = 9 //暴雨

    const val WEATHER_HAIL = 10 //冰雹

    const val WEATHER_SLEET = 11 //雨夹雪

    const val WEATHER_LIGHT_SNOW = 12 //小雪
    const val WEATHER_MODERATE_SNOW = 13 //中雪
    const val WEATHER_HEAVY_SNOW = 14 //大雪

    const val WEATHER_WIND = 15 //大风
    const val WEATHER_THUNDER_SHOWER = 16 //雷阵雨
    const val WEATHER_FREEZING_RAIN = 17 //冻雨
    const val WEATHER_SHOWER = 18 //阵雨
    const val WEATHER_SNOW_SHOWER = 19 //阵雪
    const val WEATHER_SNOW_STORM = 20 //暴雪
    const val WEATHER_FLOATING_DUST = 21 //浮尘
    const val WEATHER_BLOWING_SAND = 22 //扬沙


    /**
     * @param conditionId 天气id
     * @param useBig      是否需要返回大图标，
     * @param useBlue     是否使用蓝色图标，
     * @param isDay       该城市当前是否为白天
     * @return 获取对应天气图标
     */
    @JvmStatic
    fun getIconResId(conditionId: Int, useBig: Boolean = false, useBlue: Boolean = true, isDay: Boolean = true): Int {
        // The name is weather_icon_, then blue_ or white_, then an optional big_, then the
        // condition part and an optional _night. For example, conditionId 1 with useBig true,
        // useBlue false and isDay false gives weather_icon_white_big_cloudy_night.
        val builder = StringBuilder("weather_icon_")
        builder.append(if (useBlue) "blue_" else "white_")
        if (useBig) {
            builder.append("big_")
        }
        when (conditionId) {
            WEATHER_SUNNY -> {
                //晴
                builder.append("sunny")
                // Only the sunny and cloudy conditions get a night suffix; all other conditions
                // use the same name whatever isDay is.
                if (!isDay) {
                    builder.append("_night")
                }
            }
            WEATHER_CLOUDY -> {
                //多云
                builder.append("cloudy")
                if (!isDay) {
                    builder.append("_night")
                }
            }
            WEATHER_OVERCAST -> {
                //阴
                builder.append("overcast")
            }
            WEATHER_FOGGY -> {
                //雾
                builder.append("foggy")
            }
            WEATHER_SAND_DUST -> {
                //沙尘
                builder.append("sand_dust")
            }
            WEATHER_FLOATING_DUST -> {
                //浮尘
                builder.append("floating_dust")
            }
            WEATHER_BLOWING_SAND -> {
                //扬沙
                builder.append("blowing_sand")
            }
            WEATHER_HAZE -> {
                //雾霾
                builder.append("haze")
            }
            WEATHER_LIGHT_RAIN -> {
                //小雨
                builder.append("light_rain")
            }
            WEATHER_MODERATE_RAIN -> {
                //中雨
                builder.append("moderate_rain")
            }
            WEATHER_HEAVY_RAIN -> {
                //大雨
                builder.append("heavy_rain")
            }
            WEATHER_SHOWER -> {
                //阵雨
                builder.append("shower")
            }
            WEATHER_STORM_RAIN -> {
                //暴雨
                builder.append("storm_rain")
            }
            WEATHER_THUNDER_SHOWER -> {
                //雷阵雨
                builder.append("thunder_shower")
            }
            WEATHER_HAIL -> {
                //冰雹
                builder.append("hail")
            }
            WEATHER_FREEZING_RAIN -> {
                //冻雨
                builder.append("freezing_rain")
            }
            WEATHER_SLEET -> {
                //雨夹雪
                builder.append("sleet")
            }
            WEATHER_LIGHT_SNOW -> {
                //小雪
                builder.append("light_snow")
            }
            WEATHER_MODERATE_SNOW -> {
                //中雪
                builder.append("moderate_snow")
            }
            WEATHER_HEAVY_SNOW -> {
                //大雪
                builder.append("heavy_snow")
            }
            WEATHER_SNOW_SHOWER -> {
                //阵雪
                builder.append("snow_shower")
            }
            WEATHER_SNOW_STORM -> {
                //暴雪
                builder.append("snow_storm")
            }
            WEATHER_WIND -> {
                //风
                builder.append("wind")
            }
            else -> {
                // An unknown code still produces a name ending in null. The lookup below then
                // returns the mipmap with that name if one exists, or 0 if none does.
                builder.append("null")
            }
        }

        // getIdentifier returns 0 when no resource matches, and any exception from the context or
        // the lookup is caught and also leads to 0. Callers must therefore treat 0 as meaning no
        // icon.
        try {
            val res = AppContext.getContext().resources
            // The ?: 0 covers a null resources reference, so the function still returns 0 instead
            // of failing.
            return res?.getIdentifier(builder.toString(), "mipmap", CommonUtils.getPackageName(AppContext.getContext())) ?: 0
        } catch (e: Throwable) {
        }
        return 0
    }


    /**
     * 获取天气名称
     */
    fun getWeatherName(conditionId: Int): String {
        // Unlike getIconResId, this function has no @JvmStatic, so Java callers must reach it
        // through INSTANCE. Sunny has no branch of its own and shares the else label with every
        // unknown code.
        return when (conditionId) {
            WEATHER_CLOUDY ->//多云
                "\u591a\u4e91"
            WEATHER_OVERCAST ->//阴
                "\u9634"
            WEATHER_FOGGY ->//雾
                "\u96fe"
            WEATHER_SAND_DUST ->//沙尘
                "\u6c99\u5c18"
            WEATHER_HAZE ->//雾霾
                "\u96fe\u973e"
            WEATHER_LIGHT_RAIN ->//小雨
                "\u5c0f\u96e8"
            WEATHER_MODERATE_RAIN ->//中雨
                "\u4e2d\u96e8"
            WEATHER_HEAVY_RAIN ->//大雨
                "\u5927\u96e8"
            WEATHER_STORM_RAIN ->//暴雨
                "\u66b4\u96e8"
            WEATHER_HAIL ->//冰雹
                "\u51b0\u96f9"
            WEATHER_SLEET ->//雨夹雪
                "\u96e8\u5939\u96ea"
            // Light snow and moderate snow return the same string, so the two codes cannot be told
            // apart by name.
            WEATHER_LIGHT_SNOW, WEATHER_MODERATE_SNOW ->//小雪 /中雪
                "\u5c0f\u96ea"
            WEATHER_HEAVY_SNOW ->//大雪
                "\u5927\u96ea"
            WEATHER_WIND ->//大风
                "\u5927\u98ce"
            WEATHER_THUNDER_SHOWER ->//雷阵雨
                "\u96f7\u9635\u96e8"
            WEATHER_FREEZING_RAIN ->//冻雨
                "\u51bb\u96e8"
            WEATHER_SHOWER ->//阵雨
                "\u9635\u96e8"
            WEATHER_SNOW_SHOWER ->//阵雪
                "\u9635\u96ea"
            WEATHER_SNOW_STORM ->//暴雪
                "\u66b4\u96ea"
            WEATHER_FLOATING_DUST ->//浮尘
                "\u6d6e\u5c18"
            WEATHER_BLOWING_SAND ->//扬沙
                "\u626c\u6c99"
            else -> "\u6674"
        }
    }


}
