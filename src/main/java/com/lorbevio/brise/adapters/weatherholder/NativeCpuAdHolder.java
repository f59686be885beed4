/*
 * Hosts a paged news area whose pages come from NewsPagerAdapter on the fragment's child fragment
 * manager, with a tab strip and a refresh button, all wired once in the constructor. One title
 * list is shared by the pager adapter and the tab navigator, so both work from the same titles.
 * Weather data plays no part: bind and clear do nothing, and getRecyclerView hands out the
 * scrolling list of the adapter's fragment.
 */
package com.lorbevio.brise.adapters.weatherholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorbevio.brise.adapters.NewsPagerAdapter;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.elvedex.common.view.SafeViewPager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import res.R;

public class NativeCpuAdHolder extends WeatherHolder {
    Logger logger = LoggerFactory.getLogger("NativeCpuAdHolder");

    Handler handler = new Handler(Looper.getMainLooper());

    Fragment fragment;
    private SafeViewPager viewPager;
    NewsPagerAdapter adapter;
    ImageView refreshIcon;

    public NativeCpuAdHolder(@NonNull View itemView, Fragment fragment) {
        super(itemView);
        this.fragment = fragment;
        viewPager = itemView.findViewById(R.id.cpu_ads);
        refreshIcon = itemView.findViewById(R.id.iv_refresh);
        // The animation is loaded from the fragment's activity, so the fragment must be attached
        // when the holder is built; the linear interpolator keeps the spin at an even speed.
        Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_anim);
        anim.setInterpolator(new LinearInterpolator());
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh the current page and spin the refresh icon
                try {
                    // Asks the adapter's fragment to refresh with the same animation, then spins
                    // the icon; any failure, such as no fragment yet, is printed and the icon does
                    // not spin.
                    NativeCpuAdHolder.this.adapter.fragment.refreshWithAnimation(anim);
                    NativeCpuAdHolder.this.refreshIcon.setAnimation(anim);
                    NativeCpuAdHolder.this.refreshIcon.startAnimation(anim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; other
        // pages stay started but not resumed.
        adapter = new NewsPagerAdapter(fragment.getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The same list object backs the adapter and the navigator's getCount and getTitleView.
        final List<String> titles = new ArrayList<>();
        viewPager.setAdapter(adapter);
        adapter.setItems(titles);
        // Keeps at most two pages on each side of the current one; a page count under two lowers
        // the limit to that count.
        int limit = Math.min(2, adapter.getCount());
        viewPager.setOffscreenPageLimit(limit);
        MagicIndicator magicIndicator = itemView.findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(fragment.getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A zero line height draws no indicator line, so only the title colours mark the
                // selected tab.
                linePagerIndicator.setLineHeight(0.0F);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                // Titles shift from grey to blue as their page becomes selected; tapping one jumps
                // the pager to that position.
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setTextSize(16);
                titleView.setSelectedColor(Color.parseColor("#44aaFF"));
                titleView.setText(titles.get(position));
                titleView.setSelectedColor(Color.parseColor("#44aaFF"));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager's scroll and selection events, so the tabs follow
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    /**
     * Empty: the row's content does not depend on the weather response or the city.
     */
    @Override
    public void bind(final WeatherHolder holder, final int pos, WeatherResponse data, City city) {
    }


    @Override
    public void clear() {
    }

    /**
     * Returns null until the adapter has a fragment; otherwise delegates to that fragment.
     */
    public ChildRecyclerView getRecyclerView() {
        if (this.adapter != null && this.adapter.fragment != null) {
            return this.adapter.fragment.getRecyclerView();
        }
        return null;
    }
}
