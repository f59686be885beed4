/*
 * Inflates the tab's views once. After that, load fills them from the city store each time the
 * view is created or the tab is shown again, and showDay fills the detail views for one row of the
 * day list. load picks the city and the preselected day from the DATE_INDEX argument, rebuilds
 * dayRows from that city's forecast, and passes the matching row to showDay. Taps on the list call
 * showDay directly. showDay reads the forecast field that load sets, so it does nothing until load
 * has found a forecast.
 */
package com.lorbevio.brise.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherForecast;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.base.BaseFragment;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily detail tab. Argument "DATE_INDEX" picks the day: a forecast date (as the cards send
 * in DaysSelectedEvent), or, from a "?tab=1&cityid=" link, the position of the city in the saved
 * list. Shows the chosen day of the city from its cached weather, and the list of all days to
 * pick another one.
 */
public class DetailFragmentFactory extends BaseFragment {

    /**
     * Argument key read by load. Its string value is either a day's date or a city position of one
     * or two digits.
     */
    public static final String DATE_INDEX = "DATE_INDEX";

    private TextView cityView;
    private TextView dateView;
    private TextView tempView;
    private TextView textView;
    private TextView descView;
    private TextView astroView;
    private ListView dayList;
    /**
     * Backing list of dayAdapter. load clears and refills it in place, so the adapter shows the
     * new rows after notifyDataSetChanged.
     */
    private final List<String> dayRows = new ArrayList<>();
    private ArrayAdapter<String> dayAdapter;

    private City city;
    /**
     * Set by load, and null when there is no city or no cached weather. showDay indexes it with
     * list positions, so its days must stay in the same order as the rows of dayRows.
     */
    private WeatherForecast forecast;

    public static BaseFragment newInstance() {
        return new DetailFragmentFactory();
    }

    @Override
    public String getPageName() {
        return "TabDetailFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.detail_fragment, container, false);
        cityView = root.findViewById(R.id.tv_detail_city);
        dateView = root.findViewById(R.id.tv_detail_date);
        tempView = root.findViewById(R.id.tv_detail_temp);
        textView = root.findViewById(R.id.tv_detail_text);
        descView = root.findViewById(R.id.tv_detail_desc);
        astroView = root.findViewById(R.id.tv_detail_astro);
        dayList = root.findViewById(R.id.lst_days);
        dayAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_activated_1, dayRows);
        dayList.setAdapter(dayAdapter);
        dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDay(position);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // HomeActivity sets new arguments before showing the tab again.
            load();
        }
    }

    /** Reads the city, its cached weather and the day asked for, and shows them. */
    private void load() {
        // onHiddenChanged can call load before onCreateView has set the views, and then there is
        // nothing to fill.
        if (cityView == null) {
            return;
        }
        String dateIndex = getArguments() == null ? null : getArguments().getString(DATE_INDEX);
        // Reset so that a city chosen by an earlier argument is not kept once the arguments
        // change.
        city = null;
        List<City> cities = CaiyunClient.getInstance().getCityList();
        // A small number is a city's position (deep link); a date never parses as one.
        if (!TextUtils.isEmpty(dateIndex) && TextUtils.isDigitsOnly(dateIndex) && dateIndex.length() <= 2) {
            // The test lets through only non-negative numbers of at most two digits, so parseInt
            // cannot overflow. For example, "3" picks the fourth saved city if at least four
            // exist, while "123" fails the length test and is then matched as a date.
            int cityIndex = Integer.parseInt(dateIndex);
            if (cityIndex < cities.size()) {
                city = cities.get(cityIndex);
            }
            // A position names no day, so the first day is preselected.
            dateIndex = null;
        }
        if (city == null) {
            // Reached when there is no argument, the position is out of range, or the argument is
            // a date.
            city = HomeActivity.currentCity(getActivity());
        }
        WeatherResponse weather = city == null ? null : CaiyunClient.getInstance().getCachedWeather(city);
        forecast = weather == null ? null : weather.getForecast();
        cityView.setText(city == null ? "" : city.getName());

        dayRows.clear();
        int selected = 0;
        if (forecast != null) {
            List<WeatherForecast.DayItem> days = forecast.getDays();
            for (int i = 0; i < days.size(); i++) {
                WeatherForecast.DayItem day = days.get(i);
                // Each bound is rounded on its own. For example, min 12.4 and max 19.6 give a row
                // ending in "12~20°".
                dayRows.add(day.getDate() + "  " + nullToEmpty(day.getText()) + "  "
                        + Math.round(day.getMin()) + "~" + Math.round(day.getMax()) + "°");
                if (dateIndex != null && dateIndex.equals(day.getDate())) {
                    selected = i;
                }
            }
        }
        dayAdapter.notifyDataSetChanged();
        // With no forecast or no days, the detail views are cleared and the no-weather text is
        // shown, and showDay is not called.
        if (dayRows.isEmpty()) {
            dateView.setText(getString(R.string.screens_no_weather));
            tempView.setText("");
            textView.setText("");
            descView.setText("");
            astroView.setText("");
        } else {
            showDay(selected);
        }
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private void showDay(int index) {
        // If there is no forecast or no day at this index, the detail views keep their previous
        // content.
        WeatherForecast.DayItem day = forecast == null ? null : forecast.getDayAt(index);
        if (day == null) {
            return;
        }
        // Marks the row as checked and scrolls it into view, so a day preselected by load is
        // visible in the list.
        dayList.setItemChecked(index, true);
        dayList.setSelection(index);
        dateView.setText(day.getDate());
        tempView.setText(Math.round(day.getMin()) + "~" + Math.round(day.getMax()) + "°");
        textView.setText(nullToEmpty(day.getText()));
        StringBuilder desc = new StringBuilder(nullToEmpty(day.getDescription()));
        List<WeatherForecast.HalfDay> nights = forecast.getNightItems();
        // The night list is indexed like the days but may be shorter, so it is bounds-checked
        // first. The '；' separator is added only when the day text is not empty.
        if (index < nights.size() && !TextUtils.isEmpty(nights.get(index).getDescription())) {
            desc.append(desc.length() > 0 ? "；" : "").append("夜间").append(nights.get(index).getDescription());
        }
        descView.setText(desc);
        List<WeatherForecast.Astro> astros = forecast.getAstros();
        if (index < astros.size()) {
            astroView.setText("日出 " + nullToEmpty(astros.get(index).getSunrise().getTime())
                    + "  日落 " + nullToEmpty(astros.get(index).getSunset().getTime()));
        } else {
            // Clears a sunrise and sunset line left over from a previously shown day.
            astroView.setText("");
        }
    }
}
