/*
 * Maps sky codes and Chinese sky words to WeatherIconHelper condition ids, and builds the rows of
 * the hourly and daily trend views from a WeatherResponse. Both builders send each sky through
 * parseSkycon and turn times and dates into labels through the private parse and format helpers.
 * Those helpers all work in the fixed GMT+08:00 zone, so labels do not change with the device's
 * zone. A missing part of the response gives an empty list, and a date that cannot be parsed gives
 * an empty label instead of an exception.
 */
package chart;

import android.text.TextUtils;

import com.elvedex.caiyundata.responses.weather.HourlyData;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.views.qtview.HorizontalDaysView;
import com.elvedex.views.qtview.HorizontalTrendView;
import com.lorbevio.brise.utils.DateUtils;
import com.lorbevio.brise.utils.WeatherTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import weather.ui.WeatherIconHelper;

/**
 * Turns the server's weather into what the charts and icons take: sky codes ("CLEAR_DAY",
 * "LIGHT_RAIN"...) or Chinese sky words ("晴转多云") into WeatherIconHelper condition ids, and the
 * hourly / daily forecast into the trend views' rows.
 */
public class ChartDataUtils {

    /**
     * Every SimpleDateFormat and Calendar made in this class uses this zone, so "08:00" in the
     * server's text also prints as "08:00" on a device set to any other zone.
     */
    private static final TimeZone GMT8 = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1 and gives index 0 ("周日"), and
     * SATURDAY is 7 and gives index 6 ("周六").
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** The condition id of a sky code; unknown or empty codes count as cloudy. */
    public static int parseSkycon(String skycon) {
        // Null and "" both take the cloudy default here, before toUpperCase, which would throw on
        // null.
        if (TextUtils.isEmpty(skycon)) {
            return WeatherIconHelper.WEATHER_CLOUDY;
        }
        // Upper-casing lets "clear_day" match "CLEAR_DAY". Locale.US keeps the result free of
        // locale-specific case rules.
        switch (skycon.toUpperCase(Locale.US)) {
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                return WeatherIconHelper.WEATHER_SUNNY;
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                // Partly cloudy skies share the cloudy id, while plain "CLOUDY" maps to overcast.
                return WeatherIconHelper.WEATHER_CLOUDY;
            case "CLOUDY":
                return WeatherIconHelper.WEATHER_OVERCAST;
            case "LIGHT_HAZE":
            case "MODERATE_HAZE":
            case "HEAVY_HAZE":
            case "HAZE":
                return WeatherIconHelper.WEATHER_HAZE;
            case "LIGHT_RAIN":
            case "RAIN":
                // "RAIN" with no intensity is shown as light rain, and "SNOW" is likewise shown as
                // light snow.
                return WeatherIconHelper.WEATHER_LIGHT_RAIN;
            case "MODERATE_RAIN":
                return WeatherIconHelper.WEATHER_MODERATE_RAIN;
            case "HEAVY_RAIN":
                return WeatherIconHelper.WEATHER_HEAVY_RAIN;
            case "STORM_RAIN":
                return WeatherIconHelper.WEATHER_STORM_RAIN;
            case "FOG":
                return WeatherIconHelper.WEATHER_FOGGY;
            case "LIGHT_SNOW":
            case "SNOW":
                return WeatherIconHelper.WEATHER_LIGHT_SNOW;
            case "MODERATE_SNOW":
                return WeatherIconHelper.WEATHER_MODERATE_SNOW;
            case "HEAVY_SNOW":
                return WeatherIconHelper.WEATHER_HEAVY_SNOW;
            case "STORM_SNOW":
                return WeatherIconHelper.WEATHER_SNOW_STORM;
            case "DUST":
                return WeatherIconHelper.WEATHER_FLOATING_DUST;
            case "SAND":
                return WeatherIconHelper.WEATHER_SAND_DUST;
            case "WIND":
                return WeatherIconHelper.WEATHER_WIND;
            case "SLEET":
                return WeatherIconHelper.WEATHER_SLEET;
            case "HAIL":
                return WeatherIconHelper.WEATHER_HAIL;
            case "THUNDER_SHOWER":
                return WeatherIconHelper.WEATHER_THUNDER_SHOWER;
            // Any code not listed gets the same id as an empty code.
            default:
                return WeatherIconHelper.WEATHER_CLOUDY;
        }
    }

    /**
     * Gives the same result as parseSkycon.
     */
    public static int toWeatherCode(String skycon) {
        return parseSkycon(skycon);
    }

    /**
     * Gives the same result as parseSkycon.
     */
    public static int convert(String skycon) {
        return parseSkycon(skycon);
    }

    /**
     * The condition id of a sky in words. For a change ("晴转多云") the first part counts. Sky codes
     * are accepted too.
     */
    public static int toIconKey(String desc) {
        if (TextUtils.isEmpty(desc)) {
            return WeatherIconHelper.WEATHER_CLOUDY;
        }
        // Only the text before the first "转" counts, so "晴转多云" gives "晴" and then the sunny id.
        String first = desc.split("转")[0];
        // A part made only of Latin letters and underscores is treated as a sky code. Lower case
        // works too, because parseSkycon upper-cases it.
        if (first.matches("[A-Za-z_]+")) {
            return parseSkycon(first);
        }
        // The order of these checks matters. The narrower words are tested before the broader ones
        // they contain, so "雷阵雨" gives thunder shower before the "阵雨" or "雨" tests are reached,
        // and "雨夹雪" gives sleet before "雪" or "雨".
        if (first.contains("雷")) return WeatherIconHelper.WEATHER_THUNDER_SHOWER;
        if (first.contains("冰雹")) return WeatherIconHelper.WEATHER_HAIL;
        if (first.contains("雨夹雪")) return WeatherIconHelper.WEATHER_SLEET;
        if (first.contains("冻雨")) return WeatherIconHelper.WEATHER_FREEZING_RAIN;
        // "暴雪", "阵雪", "大雪" and "中雪" come before the bare "雪", which catches "小雪".
        if (first.contains("暴雪")) return WeatherIconHelper.WEATHER_SNOW_STORM;
        if (first.contains("阵雪")) return WeatherIconHelper.WEATHER_SNOW_SHOWER;
        if (first.contains("大雪")) return WeatherIconHelper.WEATHER_HEAVY_SNOW;
        if (first.contains("中雪")) return WeatherIconHelper.WEATHER_MODERATE_SNOW;
        if (first.contains("雪")) return WeatherIconHelper.WEATHER_LIGHT_SNOW;
        // "大暴雨" contains "暴雨", so it gives storm rain before the "大雨" test.
        if (first.contains("暴雨")) return WeatherIconHelper.WEATHER_STORM_RAIN;
        if (first.contains("阵雨")) return WeatherIconHelper.WEATHER_SHOWER;
        if (first.contains("大雨")) return WeatherIconHelper.WEATHER_HEAVY_RAIN;
        if (first.contains("中雨")) return WeatherIconHelper.WEATHER_MODERATE_RAIN;
        if (first.contains("雨")) return WeatherIconHelper.WEATHER_LIGHT_RAIN;
        // "浮尘" and "扬沙" are tested before the general sand-or-dust test, so "沙尘暴" falls through to
        // sand dust.
        if (first.contains("浮尘")) return WeatherIconHelper.WEATHER_FLOATING_DUST;
        if (first.contains("扬沙")) return WeatherIconHelper.WEATHER_BLOWING_SAND;
        if (first.contains("沙") || first.contains("尘")) return WeatherIconHelper.WEATHER_SAND_DUST;
        if (first.contains("霾")) return WeatherIconHelper.WEATHER_HAZE;
        if (first.contains("雾")) return WeatherIconHelper.WEATHER_FOGGY;
        if (first.contains("风")) return WeatherIconHelper.WEATHER_WIND;
        // "阴" is tested before "晴". "多云" matches no test and reaches the cloudy default on the
        // last line.
        if (first.contains("阴")) return WeatherIconHelper.WEATHER_OVERCAST;
        if (first.contains("晴")) return WeatherIconHelper.WEATHER_SUNNY;
        return WeatherIconHelper.WEATHER_CLOUDY;
    }

    /**
     * count hours of the hourly forecast from index from: time "HH:mm", temperature, icon and wind
     * text. Fewer rows when the forecast is shorter.
     */
    public static List<HorizontalTrendView.HourData> buildHoursData(WeatherResponse weather, int from, int count) {
        List<HorizontalTrendView.HourData> list = new ArrayList<>();
        if (weather == null || weather.getHourly() == null) {
            return list;
        }
        HourlyData hourly = weather.getHourly();
        List<HourlyData.Temperature> temps = hourly.getTemperatures();
        List<HourlyData.Wind> winds = hourly.getWinds();
        // The end is capped by both lists, so the shorter list cuts the rows. For from=2,
        // count=24, 48 temperatures and 20 winds, end=20 and rows are made for indices 2 to 19,
        // which is 18 rows.
        int end = Math.min(from + count, Math.min(temps.size(), winds.size()));
        // A negative from starts at 0, but the end still uses from+count. For example, from=-2 and
        // count=5 give end=3 and rows 0, 1 and 2.
        for (int i = Math.max(from, 0); i < end; i++) {
            HourlyData.Temperature temp = temps.get(i);
            HourlyData.Wind wind = winds.get(i);
            // The icon picks its day or night art from DateUtils.isDaytime of this hour's own
            // time, not from the current time.
            list.add(new HorizontalTrendView.HourData(hourText(temp.getDatetime()), (float) temp.getValue(),
                    WeatherIconHelper.getIconResId(parseSkycon(temp.getSkycon()), false, true, DateUtils.isDaytime(parseTime(temp.getDatetime()))),
                    WeatherTextUtils.getInstance().getWindText(wind.getDirection(), wind.getSpeed())));
        }
        return list;
    }

    /**
     * One column per forecast day (after a leading yesterday column when the answer carries
     * yesterday): week label, date, high/low, day and night icons and words.
     */
    public static List<HorizontalDaysView.DayData> buildDaysData(WeatherResponse weather) {
        List<HorizontalDaysView.DayData> list = new ArrayList<>();
        // With no forecast the list is empty, even when hourly data exists.
        if (weather == null || weather.getForecast() == null) {
            return list;
        }
        WeatherForecast forecast = weather.getForecast();
        // The yesterday column is added first so it sits before today's column.
        if (WeatherTextUtils.hasYesterday(weather)) {
            list.add(toDayData(forecast.getYesterday()));
        }
        List<WeatherForecast.DayItem> days = forecast.getDays();
        // When days is null the list may hold only the yesterday column.
        if (days != null) {
            for (WeatherForecast.DayItem day : days) {
                list.add(toDayData(day));
            }
        }
        return list;
    }

    /**
     * The day icon is asked for with the daytime flag true and the night icon with false. Both
     * word texts come from WeatherTextUtils.
     */
    private static HorizontalDaysView.DayData toDayData(WeatherForecast.DayItem day) {
        String date = day.getDate();
        return new HorizontalDaysView.DayData(weekText(date), shortDate(date), (float) day.getMax(), (float) day.getMin(),
                WeatherIconHelper.getIconResId(parseSkycon(day.getSkycon()), false, true, true),
                WeatherIconHelper.getIconResId(parseSkycon(day.getNightSkycon()), false, true, false),
                WeatherTextUtils.getInstance().getSkyconText(day.getSkycon()),
                WeatherTextUtils.getInstance().getSkyconText(day.getNightSkycon()));
    }

    /** "昨天", "今天", "明天" or the weekday of a day key. */
    static String weekText(String dayKey) {
        // A null key gives an empty label.
        if (dayKey == null) {
            return "";
        }
        // The key is compared first with DateUtils's keys for one day back, today and one day
        // ahead, so those days read as words instead of weekdays.
        if (dayKey.equals(DateUtils.getDayKey(-1))) {
            return "昨天";
        }
        if (dayKey.equals(DateUtils.getDayKey(0))) {
            return "今天";
        }
        if (dayKey.equals(DateUtils.getDayKey(1))) {
            return "明天";
        }
        // A key that is not yyyy-MM-dd gives an empty label. Otherwise, a day falling on a Monday
        // has DAY_OF_WEEK 2 and gives WEEK[1], "周一".
        Date date = parse(dayKey, "yyyy-MM-dd");
        if (date == null) {
            return "";
        }
        // The calendar uses the same zone the key was parsed in. A calendar in a zone behind China
        // would see midnight China time as the previous day and shift the weekday.
        Calendar calendar = Calendar.getInstance(GMT8);
        calendar.setTime(date);
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String shortDate(String dayKey) {
        Date date = parse(dayKey, "yyyy-MM-dd");
        // A yyyy-MM-dd key becomes a two-digit month/day, so month 3 day 5 prints "03/05". An
        // unparsable key gives "".
        return date == null ? "" : format("MM/dd").format(date);
    }

    /**
     * A "yyyy-MM-dd HH:mm" text is cut to its "HH:mm" part, and an unparsable text gives "".
     */
    private static String hourText(String datetime) {
        Date date = parseTime(datetime);
        return date == null ? "" : format("HH:mm").format(date);
    }

    private static Date parseTime(String datetime) {
        return parse(datetime, "yyyy-MM-dd HH:mm");
    }

    /** The server's times are China time. */
    private static SimpleDateFormat format(String pattern) {
        // A new formatter is built for each call because SimpleDateFormat is not thread-safe.
        // Every one gets the GMT+08:00 zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(GMT8);
        return format;
    }

    /**
     * Null or empty text gives null, and so does a ParseException. DateFormat.parse may stop
     * before the end of the text, so trailing characters after a match are ignored.
     */
    private static Date parse(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
