package com.lorbevio.brise.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvedex.caiyundata.responses.weather.AlertData;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.models.MsgReportModel;
import com.lorbevio.brise.R;
import com.lorbevio.brise.dialogs.WeatherAlertDialog;

import java.util.List;
import java.util.Locale;

/**
 * Words for the weather cards: sky codes in Chinese, a day's temperature range, sky and wind, the
 * alert rows, the life index cells (label and icon per index type) and day look-ups by day key.
 * Day lists are indexed from today (0 = today, 1 = tomorrow).
 */
public class WeatherTextUtils {

    private static final WeatherTextUtils INSTANCE = new WeatherTextUtils();

    private static final String[] DIRECTIONS = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};

    /** Upper bounds (km/h) of wind force 0..11; faster is force 12. */
    private static final double[] FORCE_LIMITS = {1, 6, 12, 20, 29, 39, 50, 62, 75, 89, 103, 118};

    public static WeatherTextUtils getInstance() {
        return INSTANCE;
    }

    // ------------------------------------------------------------------ sky words

    /** The Chinese word of a sky code ("CLEAR_DAY" → "晴"); an unknown code is returned as is. */
    public String getSkyconText(String skycon) {
        if (TextUtils.isEmpty(skycon)) {
            return "";
        }
        switch (skycon.toUpperCase(Locale.US)) {
            case "CLEAR_DAY":
            case "CLEAR_NIGHT":
                return "晴";
            case "PARTLY_CLOUDY_DAY":
            case "PARTLY_CLOUDY_NIGHT":
                return "多云";
            case "CLOUDY":
                return "阴";
            case "LIGHT_HAZE":
                return "轻度雾霾";
            case "MODERATE_HAZE":
                return "中度雾霾";
            case "HEAVY_HAZE":
                return "重度雾霾";
            case "LIGHT_RAIN":
                return "小雨";
            case "MODERATE_RAIN":
                return "中雨";
            case "HEAVY_RAIN":
                return "大雨";
            case "STORM_RAIN":
                return "暴雨";
            case "FOG":
                return "雾";
            case "LIGHT_SNOW":
                return "小雪";
            case "MODERATE_SNOW":
                return "中雪";
            case "HEAVY_SNOW":
                return "大雪";
            case "STORM_SNOW":
                return "暴雪";
            case "DUST":
                return "浮尘";
            case "SAND":
                return "沙尘";
            case "WIND":
                return "大风";
            default:
                return skycon;
        }
    }

    /** Day and night sky of a day: "晴" when both agree, else "晴转多云". */
    public String getSkyconText(String day, String night) {
        return getWeatherText(getSkyconText(day), getSkyconText(night));
    }

    /** The sky now. */
    public String getRealTimeText(String skycon) {
        return getSkyconText(skycon);
    }

    /** Two sky words of a day joined with "转", or one when they agree or one is missing. */
    public String getWeatherText(String day, String night) {
        if (TextUtils.isEmpty(night) || night.equals(day)) {
            return day == null ? "" : day;
        }
        if (TextUtils.isEmpty(day)) {
            return night;
        }
        return day + "转" + night;
    }

    // ------------------------------------------------------------------ days of the forecast

    private static WeatherForecast.DayItem day(WeatherForecast daily, int index) {
        return daily == null ? null : daily.getDayAt(index);
    }

    /** The day's sky in words ("晴转多云"), from the server's description or the sky codes. */
    public String getDailyWeatherText(WeatherForecast daily, int index) {
        WeatherForecast.DayItem day = day(daily, index);
        if (day == null) {
            return "";
        }
        if (!TextUtils.isEmpty(day.getDescription())) {
            return day.getDescription();
        }
        return getSkyconText(day.getSkycon(), day.getNightSkycon());
    }

    public String getWeatherText(WeatherForecast daily, int index) {
        return getDailyWeatherText(daily, index);
    }

    public String getDayText(WeatherForecast daily, int index) {
        return getDailyWeatherText(daily, index);
    }

    /** "min~max°" of the day, e.g. "20~29°"; empty when the day is missing. */
    public String getTempRange(WeatherForecast daily, int index) {
        WeatherForecast.DayItem day = day(daily, index);
        if (day == null) {
            return "";
        }
        return Math.round(day.getMin()) + "~" + Math.round(day.getMax()) + "°";
    }

    /** The day's wind in words as the server sends it; empty when it has none. */
    public String getWindText(WeatherForecast daily, int index) {
        WeatherForecast.DayItem day = day(daily, index);
        return day == null || day.getWind() == null ? "" : day.getWind();
    }

    /** Wind from a direction (degrees, 0 = north) and speed (km/h), e.g. "东风2级". */
    public String getWindText(double direction, double speed) {
        int sector = (int) Math.floor(((direction % 360 + 360) % 360 + 22.5) / 45) % 8;
        int force = FORCE_LIMITS.length;
        for (int i = 0; i < FORCE_LIMITS.length; i++) {
            if (speed < FORCE_LIMITS[i]) {
                force = i;
                break;
            }
        }
        return DIRECTIONS[sector] + force + "级";
    }

    /** Index of the day with the given key, -1 if the forecast has none. */
    private static int indexOf(WeatherResponse weather, String dayKey) {
        if (weather == null || weather.getForecast() == null || weather.getForecast().getDays() == null || dayKey == null) {
            return -1;
        }
        List<WeatherForecast.DayItem> days = weather.getForecast().getDays();
        for (int i = 0; i < days.size(); i++) {
            if (dayKey.equals(days.get(i).getDate())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the forecast is current: it has a day for today. */
    public static boolean isAvailable(WeatherResponse weather) {
        return indexOf(weather, DateUtils.getDayKey(0)) >= 0;
    }

    public static boolean isMarked(WeatherResponse weather) {
        return isAvailable(weather);
    }

    /** The temperature range of the day with the given key ("20~29°"), empty when there is none. */
    public static String getTemperatureText(String dayKey, WeatherResponse weather) {
        int index = indexOf(weather, dayKey);
        return index < 0 ? "" : INSTANCE.getTempRange(weather.getForecast(), index);
    }

    public static String getTempText(String dayKey, WeatherResponse weather) {
        return getTemperatureText(dayKey, weather);
    }

    /** Whether the answer carries yesterday's weather ahead of the forecast days. */
    public static boolean hasYesterday(WeatherResponse weather) {
        return weather != null && weather.getForecast() != null && weather.getForecast().getYesterday() != null;
    }

    /**
     * The AQI of today plus offset days: the item with that day key, else the offset-th item; -1
     * when there is neither.
     */
    public static int getDayAqi(List<WeatherForecast.AirQuality.AqiItem> items, int offset) {
        if (items == null || items.isEmpty()) {
            return -1;
        }
        String key = DateUtils.getDayKey(offset);
        for (WeatherForecast.AirQuality.AqiItem item : items) {
            if (key.equals(item.getDate())) {
                return (int) item.getValue();
            }
        }
        return offset >= 0 && offset < items.size() ? (int) items.get(offset).getValue() : -1;
    }

    // ------------------------------------------------------------------ alerts

    /**
     * A row for one alert (icon and short name, e.g. "高温黄色预警"); a tap shows the whole alert in
     * a dialog.
     */
    public View createAlertView(final Fragment fragment, final AlertData.DailyAlert alert, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.weather_alert_item, null, false);
        TextView name = view.findViewById(R.id.alert_name);
        ImageView icon = view.findViewById(R.id.alert_icon);
        final String title = alertName(alert.getTitle());
        name.setText(title);
        icon.setImageResource(R.drawable.alert_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment == null || !fragment.isAdded()) {
                    return;
                }
                WeatherAlertDialog dialog = new WeatherAlertDialog();
                dialog.setData(alert.getTitle(), R.drawable.alert_icon, alert.getDescription());
                dialog.show(fragment.getChildFragmentManager(), "WeatherAlertDialog");
            }
        });
        return view;
    }

    /** "东城区气象台发布高温黄色预警" → "高温黄色预警". */
    static String alertName(String title) {
        if (title == null) {
            return "";
        }
        int at = title.lastIndexOf("发布");
        return at >= 0 ? title.substring(at + 2) : title;
    }

    /** The message board: the typed message goes to the feedback server with the app's state (MsgReportModel). */
    public static void showMessageBoard(Activity activity) {
        final EditText input = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("留言板").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MsgReportModel.reportMessage(input.getText().toString());
                    }
                }).show();
    }

    // ------------------------------------------------------------------ life indexes

    /** Label of each index type: 1 穿衣, 2 紫外线, 3 洗车, 4 运动, 5 感冒, 6 旅游, 7 过敏, 9 钓鱼, 14 晾晒. */
    static String indexLabel(int type) {
        switch (type) {
            case 1: return "穿衣";
            case 2: return "紫外线";
            case 3: return "洗车";
            case 4: return "运动";
            case 5: return "感冒";
            case 6: return "旅游";
            case 7: return "过敏";
            case 9: return "钓鱼";
            case 14: return "晾晒";
            default: return "";
        }
    }

    /** The cell text: the name (or the type's label when empty) followed by the level, e.g. "穿衣舒适". */
    private String indexText(int type, String name, String level) {
        String head = TextUtils.isEmpty(name) ? indexLabel(type) : name;
        return level == null ? head : head + level;
    }

    private int indexIcon(int type) {
        switch (type) {
            case 1: return R.drawable.index_icon_1;
            case 2: return R.drawable.index_icon_2;
            case 3: return R.drawable.index_icon_3;
            case 4: return R.drawable.index_icon_4;
            case 5: return R.drawable.index_icon_5;
            case 6: return R.drawable.index_icon_6;
            case 7: return R.drawable.index_icon_7;
            case 9: return R.drawable.index_icon_9;
            case 14: return R.drawable.index_icon_14;
            default: return 0;
        }
    }

    public int getIndex1Icon(String value) { return indexIcon(1); }
    public int getIndex2Icon(String value) { return indexIcon(2); }
    public int getIndex3Icon(String value) { return indexIcon(3); }
    public int getIndex4Icon(String value) { return indexIcon(4); }
    public int getIndex5Icon(String value) { return indexIcon(5); }
    public int getIndex6Icon(String value) { return indexIcon(6); }
    public int getIndex7Icon(String value) { return indexIcon(7); }
    public int getIndex9Icon(String value) { return indexIcon(9); }
    public int getIndex14Icon(String value) { return indexIcon(14); }

    /** The icons of the second cell style; there is one icon set, so style picks the same one. */
    public int getIndex1StyleIcon(String value, int style) { return indexIcon(1); }
    public int getIndex2StyleIcon(String value, int style) { return indexIcon(2); }
    public int getIndex3StyleIcon(String value, int style) { return indexIcon(3); }
    public int getIndex4StyleIcon(String value, int style) { return indexIcon(4); }
    public int getIndex5StyleIcon(String value, int style) { return indexIcon(5); }
    public int getIndex6StyleIcon(String value, int style) { return indexIcon(6); }
    public int getIndex7StyleIcon(String value, int style) { return indexIcon(7); }
    public int getIndex9StyleIcon(String value, int style) { return indexIcon(9); }
    public int getIndex14StyleIcon(String value, int style) { return indexIcon(14); }

    public String getIndex1Text(String name, String level) { return indexText(1, name, level); }
    public String getIndex2Text(String name, String level) { return indexText(2, name, level); }
    public String getIndex3Text(String name, String level) { return indexText(3, name, level); }
    public String getIndex4Text(String name, String level) { return indexText(4, name, level); }
    public String getIndex5Text(String name, String level) { return indexText(5, name, level); }
    public String getIndex6Text(String name, String level) { return indexText(6, name, level); }
    public String getIndex7Text(String name, String level) { return indexText(7, name, level); }
    public String getIndex9Text(String name, String level) { return indexText(9, name, level); }
    public String getIndex14Text(String name, String level) { return indexText(14, name, level); }
}
