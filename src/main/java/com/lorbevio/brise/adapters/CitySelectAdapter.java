/*
 * Backs a single-choice list of cities inside a SetWidgetDialog: setCities loads the list and
 * preselects the city returned by CityHelper.getCity(), each row shows a name, a location marker
 * for located cities and a selected or unselected icon, and tapping a row makes it the selection.
 * After every change the whole list is redrawn, and the dialog reads the current choice through
 * getSelectedCity.
 */
package com.lorbevio.brise.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.brise.dialogs.SetWidgetDialog;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import res.R;

public class CitySelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Owning dialog; its activity supplies the inflater and the resources for the rows.
     */
    SetWidgetDialog dialog;
    /**
     * Owned copy that setCities refills, so later changes to the caller's list do not alter the
     * rows.
     */
    List<City> cities = new ArrayList<>();
    City selectedCity;

    public CitySelectAdapter(SetWidgetDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Redraws every row rather than two, so the old and new marks both update.
     */
    private void selectCity(int i){
        selectedCity = cities.get(i);
        notifyDataSetChanged();
    }

    public City getSelectedCity(){
        return selectedCity;
    }

    /**
     * An empty or null argument leaves the list empty while the selection is still reset from
     * CityHelper.
     */
    public void setCities(List<City> citys) {
        cities.clear();
        if (CommonUtils.isNotEmpty(citys))
            cities.addAll(citys);
        selectedCity = CityHelper.getCity();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CityViewHolder)holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CityViewHolder(LayoutInflater.from(dialog.getActivity()).inflate(R.layout.set_city_item,null));
    }

    public class CityViewHolder extends RecyclerView.ViewHolder{

        private ImageView icon;
        private TextView label;
        private View rootView;

        public CityViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            icon = itemView.findViewById(R.id.remind_city_select_item_image);
            label = itemView.findViewById(R.id.remind_city_select_item_text);


        }

        public void bind(final int position){
            final City city = cities.get(position);
            label.setText(city.getName());
            if (city.isLocation()) {
                Drawable smallLocationIcon = dialog.getActivity().getResources().getDrawable(R.drawable.icon_location_blue);
                // Scales the drawable to 90% of its minimum size, for example 40x40 becomes 36x36,
                // because setCompoundDrawables needs explicit bounds.
                smallLocationIcon.setBounds(0,0, (int)(smallLocationIcon.getMinimumWidth()*0.9),(int)(smallLocationIcon.getMinimumHeight()*0.9));
                label.setCompoundDrawables(null,null,smallLocationIcon,null);
            }else{
                label.setCompoundDrawables(null,null,null,null);
            }
            // Compared by reference, so the mark appears only when selectedCity is the very object
            // held in the list.
            if (selectedCity == city) {
                icon.setImageResource(R.drawable.icon_selected);
            }else{
                icon.setImageResource(R.drawable.icon_non_select);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectCity(position);
                }
            });
        }
    }


}
