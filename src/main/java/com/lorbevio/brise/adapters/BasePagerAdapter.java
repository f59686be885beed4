package com.lorbevio.brise.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elvedex.city.City;

import java.util.List;

/**
 * Pager of fragments that follows the city store: subclasses rebuild their pages when the cities
 * or their cached weather change. Also remembers the page shown last (set by the pager).
 */
public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    private Fragment currentFragment;

    public BasePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /** The cached weather of the cities changed. */
    public void onCacheUpdated() {
    }

    /** The cache was emptied. */
    public void onCacheCleared() {
    }

    /** The cache was read again. */
    public void onCacheRefreshed() {
    }

    /** The saved cities changed. */
    public void onCitiesUpdated(List<City> cities) {
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            currentFragment = (Fragment) object;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object == currentFragment) {
            currentFragment = null;
        }
        super.destroyItem(container, position, object);
    }

    /** The page the pager shows, or null before the first layout. */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
