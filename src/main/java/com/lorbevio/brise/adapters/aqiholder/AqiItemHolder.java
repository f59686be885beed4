/*
 * Holds the name, value, description and rounded-corner views of one AQI item row in public
 * fields, for the code that binds it to fill directly.
 */
package com.lorbevio.brise.adapters.aqiholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.views.qtview.RoundCornerView;

import res.R;

public class AqiItemHolder extends RecyclerView.ViewHolder {

    public TextView nameView, valueView, descView;
    public RoundCornerView roundView;

    public AqiItemHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.aqi_item_name);
        valueView = itemView.findViewById(R.id.aqi_item_value);
        descView = itemView.findViewById(R.id.aqi_item_desc);
        roundView = itemView.findViewById(R.id.aqi_item_round_view);
    }
}
