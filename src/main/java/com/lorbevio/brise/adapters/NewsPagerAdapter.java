package com.lorbevio.brise.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorbevio.brise.fragments.NativeCpuAdItemFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * News channels: one NativeCpuAdItemFragment page per channel. setTitles/setItems fill the
 * caller's list with the channel names (the caller's tab strip reads that list) and build the
 * pages. The page shown is kept in {@link #cpuAdFragment} (also reachable as {@link #fragment}).
 */
public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    /** The content channels; "推荐" is the one that refreshes by itself. */
    static final List<String> CHANNELS = Arrays.asList("推荐", "本地", "娱乐", "体育", "科技", "财经");

    private final List<String> titles = new ArrayList<>();
    private final boolean enableRefresh;

    /** The channel page shown now. */
    public NativeCpuAdItemFragment cpuAdFragment;
    /** Same as cpuAdFragment, under the name the news card uses. */
    public NativeCpuAdItemFragment fragment;

    public NewsPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        this(fm, behavior, false);
    }

    public NewsPagerAdapter(@NonNull FragmentManager fm, int behavior, boolean enableRefresh) {
        super(fm, behavior);
        this.enableRefresh = enableRefresh;
    }

    /** Fills the given list with the channel names and shows one page per channel. */
    public void setTitles(List<String> list) {
        titles.clear();
        titles.addAll(CHANNELS);
        if (list != null) {
            list.clear();
            list.addAll(CHANNELS);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        setTitles(items);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return NativeCpuAdItemFragment.newInstance(titles.get(position), enableRefresh);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof NativeCpuAdItemFragment) {
            cpuAdFragment = (NativeCpuAdItemFragment) object;
            fragment = cpuAdFragment;
        }
    }
}
