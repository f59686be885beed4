/*
 * Builds a vertical cell from the aqi_table_item layout and fills its three texts through setData.
 */
package com.lorbevio.brise.adapters.aqiholder.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.R;

/**
 * One pollutant cell of the AQI table: its short name, value with unit, and full name. A missing
 * value shows "--".
 */
public class TableItemView extends LinearLayout {
    private TextView nameText;
    private TextView valueText;
    private TextView descText;

    public TableItemView(Context context) {
        this(context, null);
    }

    public TableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The layout is inflated straight into this view, so the three text views are looked up on
        // this view itself.
        LayoutInflater.from(context).inflate(R.layout.aqi_table_item, this);
        nameText = findViewById(R.id.table_item_name);
        valueText = findViewById(R.id.table_item_value);
        descText = findViewById(R.id.table_item_desc);
    }

    public void setData(String name, String value, String desc, String unit) {
        nameText.setText(name);
        // A null or empty value shows "--" and drops the unit; otherwise the value and unit are
        // joined by a space, so "35" and "μg/m³" give "35 μg/m³".
        valueText.setText(TextUtils.isEmpty(value) ? "--" : value + " " + unit);
        descText.setText(desc);
    }
}
