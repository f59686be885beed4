/*
 * Shows air quality for the city the home page currently shows, built from that city's cached
 * weather. AqiRowsAdapter supplies the rows, and load() refills it at three points: when the view
 * is created, when the tab is shown again, and when a weather update arrives while the tab is
 * visible. EventBus registration follows the view's life: it is switched on in onViewCreated and
 * off in onDestroyView.
 */
package com.lorbevio.brise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.base.BaseFragment;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.events.WeatherUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Air quality tab of the city shown on the home page, from its cached weather: AQI gauge,
 * pollutant table, hourly trend and the daily AQI list (aqiholder rows).
 */
public class AqiFragment extends BaseFragment {

    private TextView cityView;
    private TextView emptyView;
    private final AqiRowsAdapter adapter = new AqiRowsAdapter();

    public static BaseFragment newInstance() {
        return new AqiFragment();
    }

    @Override
    public String getPageName() {
        return "AqiAqalityFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.aqi_fragment, container, false);
        cityView = root.findViewById(R.id.tv_aqi_city);
        emptyView = root.findViewById(R.id.tv_aqi_empty);
        RecyclerView list = root.findViewById(R.id.rcy_aqi);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception, when the
        // view is created again for the same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden tab ignores weather updates, so showing it again reloads in case the home city
        // or its weather changed meanwhile.
        if (!hidden) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The city shown on the home page, else the selected one. */
    protected City currentCity() {
        return HomeActivity.currentCity(getActivity());
    }

    private void load() {
        // Before onCreateView has run there are no views to fill, so nothing is loaded.
        if (cityView == null) {
            return;
        }
        City city = currentCity();
        // No city means no weather; with null weather the empty text shows and the adapter gets
        // zero rows.
        WeatherResponse weather = city == null ? null : CaiyunClient.getInstance().getCachedWeather(city);
        cityView.setText(city == null ? "" : city.getName() + " 空气质量");
        emptyView.setVisibility(weather == null ? View.VISIBLE : View.GONE);
        adapter.setWeather(weather, city);
    }

    /**
     * Delivered on the main thread, so load() can touch views directly; a hidden tab skips the
     * work and catches up in onHiddenChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherUpdate(WeatherUpdateEvent event) {
        if (!isHidden()) {
            load();
        }
    }
}
