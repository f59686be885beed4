/*
 * Shows the names of one picker level in a grid and reports taps to the hosting AddCityActivity,
 * which decides the next step. The level comes from the arguments and defaults to province. The
 * names list is shared with the grid's ArrayAdapter, so loadNames refills it in place and then
 * notifies the adapter. The city and district levels read the activity's selectedProvince and
 * selectedCity, and while these are unset the list stays empty. Taps on hot cities go straight to
 * addHotCity.
 */
package com.lorbevio.brise.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvedex.city.com.elvedex.manager.CityManager;
import com.elvedex.common.base.BaseFragment;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.AddCityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One level of the city picker of AddCityActivity: "province" (with the hot cities and the
 * "定位" entry above), "city" (the cities of the chosen province) or "district" (the districts of
 * the chosen city, the city itself first). Names come from the city database; a tap calls the
 * activity back. The activity keeps one fragment per level and only hides/shows it, so the list
 * is read again whenever the fragment is shown.
 */
public class CityListFragment extends BaseFragment {

    private static final String LEVEL_KEY = "level";

    /** Shown above the provinces; "定位" asks for the device location. */
    static final List<String> HOT_CITIES = Arrays.asList("定位", "北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉", "西安");

    private String level;
    /**
     * Backs the grid's adapter; it is cleared and refilled in place rather than replaced, so the
     * adapter keeps seeing the same list.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyView;

    public static CityListFragment newInstance(String level) {
        CityListFragment fragment = new CityListFragment();
        Bundle args = new Bundle();
        args.putString(LEVEL_KEY, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        // Includes the level, e.g. "CityListFragment-city", so the three levels are told apart.
        return "CityListFragment-" + level;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments and a missing key both fall back to the province level.
        level = getArguments() == null ? "province" : getArguments().getString(LEVEL_KEY, "province");
        View root = inflater.inflate(R.layout.city_list_fragment, container, false);
        View hotGroup = root.findViewById(R.id.hot_city_group);
        GridView hotGrid = root.findViewById(R.id.hot_city_grid);
        GridView cityGrid = root.findViewById(R.id.city_grid);
        emptyView = root.findViewById(R.id.tv_empty);
        if ("province".equals(level)) {
            hotGroup.setVisibility(View.VISIBLE);
            // The hot list is fixed and shown only on the province level; its first entry is
            // passed to addHotCity like any city name.
            hotGrid.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.city_list_item, R.id.tv_city_name, HOT_CITIES));
            hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // host() is null when the fragment is not attached to an AddCityActivity, and
                    // the tap is then dropped.
                    AddCityActivity activity = host();
                    if (activity != null) {
                        activity.addHotCity(HOT_CITIES.get(position));
                    }
                }
            });
        } else {
            hotGroup.setVisibility(View.GONE);
        }
        adapter = new ArrayAdapter<>(requireContext(), R.layout.city_list_item, R.id.tv_city_name, names);
        cityGrid.setAdapter(adapter);
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNameClicked(names.get(position));
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first fill runs once the views and adapter exist; later fills run each time the
        // fragment is shown.
        loadNames();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadNames();
        }
    }

    private AddCityActivity host() {
        // Null when detached or hosted by another activity; every caller checks for it.
        return getActivity() instanceof AddCityActivity ? (AddCityActivity) getActivity() : null;
    }

    /** Reads this level's names for the province/city the activity has chosen. */
    void loadNames() {
        AddCityActivity activity = host();
        CityManager manager = CityManager.getInstance();
        // Cleared first, so a missing host or database, or an unset selection, leaves the grid
        // empty and shows the empty text.
        names.clear();
        if (activity != null && manager != null) {
            switch (level) {
                case "province":
                    names.addAll(manager.getProvinces());
                    break;
                case "city":
                    if (activity.selectedProvince != null) {
                        names.addAll(manager.getCities(activity.selectedProvince));
                    }
                    break;
                case "district":
                    if (activity.selectedProvince != null && activity.selectedCity != null) {
                        names.addAll(manager.getDistricts(activity.selectedProvince, activity.selectedCity));
                    }
                    break;
                default:
                    break;
            }
        }
        // The adapter is null only before onCreateView, so a call that early refills the list
        // alone.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (emptyView != null) {
            emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void onNameClicked(String name) {
        AddCityActivity activity = host();
        if (activity == null) {
            return;
        }
        // The same tap means a different step on each level; an unknown level ignores it.
        switch (level) {
            case "province":
                activity.onProvinceSelected(name);
                break;
            case "city":
                // A missing database skips the district check and moves on with onCitySelected.
                CityManager manager = CityManager.getInstance();
                // A city without districts of its own is added at once.
                if (manager != null && manager.getDistricts(activity.selectedProvince, name).size() <= 1) {
                    activity.addFirstCity(name);
                } else {
                    activity.onCitySelected(name);
                }
                break;
            case "district":
                // The city's own row stands for the whole city.
                if (name.equals(activity.selectedCity)) {
                    activity.addFirstCity(name);
                } else {
                    activity.setDistrict(name);
                }
                break;
            default:
                break;
        }
    }
}
