/*
 * Backs a search result list. setData stores the results and a trimmed keyword. getView shows each
 * place's own name and a parent path, with every occurrence of the keyword coloured in both lines.
 */
package com.lorbevio.brise.adapters;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvedex.city.CityInfo;
import com.lorbevio.brise.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the city search: one row per place, "district, city, province" with the typed text
 * marked in colour.
 */
public class CityAdapter extends BaseAdapter {

    private static final int KEYWORD_COLOR = Color.parseColor("#2F8CFF");

    private final List<CityInfo> cities = new ArrayList<>();
    private String keyword;

    /** Replaces the results; null clears the list. */
    public void setData(List<CityInfo> data, String keyword) {
        cities.clear();
        if (data != null) {
            cities.addAll(data);
        }
        // The keyword is trimmed, so an all-space keyword becomes empty and nothing is coloured.
        this.keyword = keyword == null ? null : keyword.trim();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public CityInfo getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_city_item, parent, false);
        }
        TextView nameView = convertView.findViewById(R.id.tv_city_name);
        TextView pathView = convertView.findViewById(R.id.tv_city_path);
        CityInfo info = getItem(position);
        // The district names the row; an empty district falls back to the city.
        String name = TextUtils.isEmpty(info.getDistrict()) ? info.getCity() : info.getDistrict();
        nameView.setText(mark(name));
        pathView.setText(mark(path(info)));
        return convertView;
    }

    /** The place's parents: "city, province", leaving out a city that is the place itself. */
    private static String path(CityInfo info) {
        StringBuilder sb = new StringBuilder();
        // A city equal to the district is left out. For example, district A, city B and province B
        // give the path "B".
        if (!TextUtils.isEmpty(info.getCity()) && !info.getCity().equals(info.getDistrict())) {
            sb.append(info.getCity());
        }
        // The province is compared with the city, not the district, so the case where province
        // equals city is left out.
        if (!TextUtils.isEmpty(info.getProvince()) && !info.getProvince().equals(info.getCity())) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(info.getProvince());
        }
        return sb.toString();
    }

    private CharSequence mark(String text) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // The search is case-sensitive and matches do not overlap: "aa" in "aaa" colours only the
        // first two characters.
        int from = text.indexOf(keyword);
        while (from >= 0) {
            span.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), from, from + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = text.indexOf(keyword, from + keyword.length());
        }
        return span;
    }
}
