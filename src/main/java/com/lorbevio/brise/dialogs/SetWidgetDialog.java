/*
 * Lets the user choose which city the widget shows. initView fills a two-column grid from
 * CaiyunClient's city list. On confirm, if the adapter's selected city differs from the current
 * widget city, it is saved through CaiyunClient, reported to the optional listener and pushed to
 * the widget along with CaiyunClient's weather for that city. Both buttons close with
 * dismissAllowingStateLoss.
 */
package com.lorbevio.brise.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbevio.brise.R;
import com.lorbevio.brise.adapters.CitySelectAdapter;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;
import com.qt.common.app.BaseDialogFragment;

public class SetWidgetDialog  extends BaseDialogFragment {
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView confirmView;
    private CitySelectAdapter adapter;
    CityListener listener;



    @Override
    protected int getLayoutResId() {
        return R.layout.set_widget_dialog;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {

        adapter = new CitySelectAdapter(this);
        recyclerView = view.findViewById(R.id.select_remind_city_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);

        // setCities is only called when the list has entries.
        if (CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCityList())) {
            adapter.setCities(CaiyunClient.getInstance().getCityList());
        }
        cancelView = view.findViewById(R.id.select_remind_city_cancel_view);
        confirmView = view.findViewById(R.id.select_remind_city_confirm_view);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetWidgetDialog.this.dismissAllowingStateLoss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                City city = adapter.getSelectedCity();
                City currentCity = CityHelper.getWidgetCity();
                // Compares by reference: a null selection, or the same object already set as
                // widget city, changes nothing and the dialog just closes.
                if (city != null && city != currentCity) {
                    // The new city is stored before the listener is told and before the widget is
                    // refreshed.
                    CaiyunClient.getInstance().setWidgetCity(city);
                    if (listener != null) {
                        listener.onCity(city);
                    }
                    CityHelper.updateWidget(SetWidgetDialog.this.getActivity(), city, CaiyunClient.getInstance().getCityWeather(city));
                }
                // dismissAllowingStateLoss avoids the exception plain dismiss throws once the
                // activity has saved its state.
                SetWidgetDialog.this.dismissAllowingStateLoss();
            }
        });
    }


    /**
     * 设置关注的城市更新监听
     */
    public void setListener(CityListener l) {
        this.listener = l;
    }

    /**
     * 城市更新监听
     */
    public interface CityListener {
        void onCity(City city);
    }
}
