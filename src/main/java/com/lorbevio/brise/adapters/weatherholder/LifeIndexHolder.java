/*
 * Fills a weather-list row with the life indexes and almanac details for either today or tomorrow,
 * chosen by isToday at construction. bind stores the response, then bindIndexes finds that day's
 * group of index entries by date string and spreads them over up to nine item views through
 * bindIndexItem. bindLunar then writes the lunar date, the row title and the suitable/avoid texts
 * from the almanac. Both steps read the shared weather field, so bind sets it before calling them.
 */
package com.lorbevio.brise.adapters.weatherholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorbevio.brise.utils.DateUtils;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.brise.views.IndexItemView;
import com.elvedex.caiyundata.responses.weather.DailyGroup;
import com.elvedex.caiyundata.responses.weather.IndexEntry;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.entity.AlmanacInfo;

import androidx.annotation.NonNull;

import calendar.CalendarUtils;
import calendar.DateFormatter;

import java.util.Calendar;
import java.util.List;

import res.R;

public class LifeIndexHolder extends WeatherHolder {
    private TextView titleText;
    private TextView lunarText;
    private TextView yiText;
    private TextView jiText;
    private LinearLayout todayLayout;
    /**
     * Last response bound; bind compares against it by identity to skip repeat binds, and
     * bindIndexes reads the forecast from it.
     */
    WeatherResponse weather;
    private LinearLayout index0Layout;
    private IndexItemView index0View;
    private IndexItemView index1View;
    private IndexItemView index2View;
    private IndexItemView index3View;
    private IndexItemView index4View;
    private IndexItemView index5View;
    private IndexItemView index6View;
    private IndexItemView index7View;
    private IndexItemView index8View;

    private TextView tempText;
    private TextView descText;
    /**
     * Chooses day offset 0 or 1 for both the index date and the almanac calendar, and picks the
     * title prefix.
     */
    boolean isToday = true;
    private LinearLayout today2Layout;
    private LinearLayout lunarContainer;
    Fragment fragment;

    /**
     * Defaults to today's indexes.
     */
    public LifeIndexHolder(@NonNull View itemView, Fragment fragment) {
        this(itemView, fragment, true);
    }

    /**
     * Looks up every child view once; each later bind call writes into these references.
     */
    private void initViews(View itemView) {
        titleText = itemView.findViewById(R.id.live_index_title_text_view);
        lunarText = itemView.findViewById(R.id.lunar_index_item_life_lunar_text_view);
        yiText = itemView.findViewById(R.id.lunar_index_item_life_lunar_yi_view);
        jiText = itemView.findViewById(R.id.lunar_index_item_life_lunar_ji_view);

        todayLayout = itemView.findViewById(R.id.live_today);
        today2Layout = itemView.findViewById(R.id.live_today2);
        lunarContainer = itemView.findViewById(R.id.lunar_index_item_container_view);

        index0Layout = itemView.findViewById(R.id.layout_index_0);
        index0View = itemView.findViewById(R.id.index_0);
        index1View = itemView.findViewById(R.id.index_1);
        index2View = itemView.findViewById(R.id.index_2);
        index3View = itemView.findViewById(R.id.index_3);
        index4View = itemView.findViewById(R.id.index_4);
        index5View = itemView.findViewById(R.id.index_5);
        index6View = itemView.findViewById(R.id.index_6);
        index7View = itemView.findViewById(R.id.index_7);
        index8View = itemView.findViewById(R.id.index_8);
        tempText = itemView.findViewById(R.id.txt_today_temp);
        descText = itemView.findViewById(R.id.txt_today_desc);


    }

    /**
     * Shows the life indexes of the day whose group date equals date exactly, and hides the index
     * layouts when the forecast, the matching group or its entries are missing. The first entry's
     * description decides the layout: with one, up to nine entries go to views 0 to 8; without
     * one, up to four go to views 1 to 4, and the index-0 and second today layouts stay hidden.
     * Any exception is printed and leaves the views as they were at that point.
     */
    private void bindIndexes(String date) {
        try {

            if (TextUtils.isEmpty(date) || weather == null || weather.getForecast() == null || !CommonUtils.isNotEmpty(weather.getForecast().getLifeIndexes())) {
                index0Layout.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                today2Layout.setVisibility(View.GONE);
                return;
            }
            List<DailyGroup> groups = weather.getForecast().getLifeIndexes();
            DailyGroup dailyGroup = null;
            // The first group with a matching date wins; later groups with the same date are
            // ignored.
            for (DailyGroup group : groups) {
                if (date.equals(group.getDate())) {
                    dailyGroup = group;
                    break;
                }
            }
            if (dailyGroup == null || !CommonUtils.isNotEmpty(dailyGroup.getIndexes())) {
                index0Layout.setVisibility(View.GONE);
                todayLayout.setVisibility(View.GONE);
                today2Layout.setVisibility(View.GONE);
                return;
            }
            IndexEntry first = dailyGroup.getIndexes().get(0);
            if (first.getDesc() != null) {
                descText.setText(first.getDesc());
                String temp = WeatherTextUtils.getTempText(date, weather);
                // An empty temperature text hides the view instead of leaving an old value on
                // screen.
                if (TextUtils.isEmpty(temp)) {
                    tempText.setVisibility(View.GONE);
                } else {
                    tempText.setText(temp);
                    tempText.setVisibility(View.VISIBLE);
                }

                // Positions past the end of the list are blanked by bindIndexItem, e.g. five
                // entries fill views 0 to 4 and make views 5 to 8 invisible.
                bindIndexItem(dailyGroup.getIndexes(), index0View, 0);
                bindIndexItem(dailyGroup.getIndexes(), index1View, 1);
                bindIndexItem(dailyGroup.getIndexes(), index2View, 2);
                bindIndexItem(dailyGroup.getIndexes(), index3View, 3);
                bindIndexItem(dailyGroup.getIndexes(), index4View, 4);
                bindIndexItem(dailyGroup.getIndexes(), index5View, 5);
                bindIndexItem(dailyGroup.getIndexes(), index6View, 6);
                bindIndexItem(dailyGroup.getIndexes(), index7View, 7);
                bindIndexItem(dailyGroup.getIndexes(), index8View, 8);
                index0Layout.setVisibility(View.VISIBLE);
                todayLayout.setVisibility(View.VISIBLE);
                today2Layout.setVisibility(View.VISIBLE);

            } else {
                // Without a description only the first four indexes are shown
                bindIndexItem(dailyGroup.getIndexes(), index1View, 0);
                bindIndexItem(dailyGroup.getIndexes(), index2View, 1);
                bindIndexItem(dailyGroup.getIndexes(), index3View, 2);
                bindIndexItem(dailyGroup.getIndexes(), index4View, 3);
                index0Layout.setVisibility(View.GONE);
                todayLayout.setVisibility(View.VISIBLE);
                today2Layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Puts the entry at index into itemView, or makes the view INVISIBLE when the list has no such
     * index, so it still takes its space in the layout; a null view is skipped.
     */
    private void bindIndexItem(List<IndexEntry> entries, IndexItemView itemView, int index) {
        if (CommonUtils.hasIndex(entries, index) && itemView != null) {
            itemView.setVisibility(View.VISIBLE);
            IndexEntry entry = entries.get(index);
            itemView.setData(entry.getType(), entry.getName(), entry.getLevel(), entry.getDesc());
        } else {
            if (itemView != null) {
                itemView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Writes the lunar date label and the title for the chosen day, then the suitable and avoid
     * texts from the almanac for calendar; when the almanac is null or a field is empty, the fixed
     * defaults stay. Dots in those texts become spaces. Any exception is printed, so views already
     * set keep their new values.
     */
    private void bindLunar(Calendar calendar) {

        try {
            String lunarDate = CalendarUtils.toLunarDate(calendar);
            String lunarLabel = DateFormatter.formatLunar(lunarDate);
            lunarText.setText(lunarLabel);
            titleText.setText((isToday ? "今天" : "明天") + "生活指数");
            AlmanacInfo almanacInfo = DateUtils.getAlmanac(calendar);
            String yi = "诸事不宜";
            String ji = "无";
            if (almanacInfo != null) {
                if (!TextUtils.isEmpty(almanacInfo.getSuitable())) {
                    yi = almanacInfo.getSuitable();
                }
                if (!TextUtils.isEmpty(almanacInfo.getAvoid())) {
                    ji = almanacInfo.getAvoid();
                }
            }
            yiText.setText(yi.replace(".", " "));
            jiText.setText(ji.replace(".", " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bind(WeatherHolder holder, int pos, WeatherResponse data, com.elvedex.city.City city) {
        if (data == null || data.getForecast() == null) {
            return;
        }
        // Identity check: the very instance already bound is skipped so the work is not redone,
        // while a new response object is always rebound even if its content is equal.
        if (data == weather) {
            return;
        }

        weather = data;

        if (isToday) {
            bindIndexes(DateUtils.getDateString(0));

        } else {
            bindIndexes(DateUtils.getDateString(1));
        }
        if (isToday) {
            bindLunar(DateUtils.getCalendar(0));
        } else {
            bindLunar(DateUtils.getCalendar(1));
        }
    }

    public LifeIndexHolder(@NonNull View itemView, Fragment fragment, boolean isToday) {
        // Stores the day choice and the fragment before resolving the child views.
        super(itemView);
        this.isToday = isToday;
        this.fragment = fragment;
        initViews(itemView);
    }
}
