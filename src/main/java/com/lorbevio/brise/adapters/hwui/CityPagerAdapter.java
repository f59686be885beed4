/*
 * Keeps a copy of the city list cached by CaiyunClient and builds one WeatherFragment page per
 * city. Each cache callback refills that copy from the cache and calls notifyDataSetChanged.
 * Because getItemPosition always answers POSITION_NONE, the pager then treats every existing page
 * as gone and asks getItem for fresh fragments.
 */
package com.lorbevio.brise.adapters.hwui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorbevio.brise.adapters.BasePagerAdapter;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPagerAdapter extends BasePagerAdapter {

    /**
     * This copy is taken when the adapter is constructed. Later cache changes reach it only
     * through reloadCities.
     */
    private List<City> cities = new ArrayList<>(CaiyunClient.getInstance().getCachedCities());
    private FragmentManager fragmentManager;

    public CityPagerAdapter(@NonNull FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
        this.fragmentManager = fragmentManager;
    }

    private void reloadCities() {
        cities.clear();
        // An empty or null cached list leaves the copy empty, so getCount returns 0 and the pager
        // shows no pages.
        if(CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCachedCities()))
            cities.addAll(CaiyunClient.getInstance().getCachedCities());
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        return WeatherFragment.newInstance(cities.get(position));
    }

    public void removeCity(City city) {

    }

    @Override
    public void onCacheUpdated() {
        reloadCities();
    }

    @Override
    public void onCacheCleared() {
        reloadCities();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container,position,object);
    }

    @Override
    public void onCacheRefreshed() {
        reloadCities();
    }

    @Override
    public void onCitiesUpdated(List<City> cities) {
        // The passed list is ignored, and the copy is rebuilt from the client cache like in the
        // other callbacks.
        reloadCities();
    }

    @Override
    public int getCount() {
        if(cities == null) return 0;
        return cities.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE for every object makes a data change rebuild all pages, including cities
        // whose index did not move.
        return POSITION_NONE;
    }
}
