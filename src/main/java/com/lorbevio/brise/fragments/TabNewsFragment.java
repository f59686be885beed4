/*
 * Hosts the news tab: a view pager of channel fragments from NewsPagerAdapter, a tab strip above
 * it, and a refresh button. The button reloads the adapter's cpuAdFragment while it rotates. The
 * tab strip reads its titles from the same list given to the adapter, and ViewPagerHelper keeps
 * the strip and the pager in step. Hiding and showing this tab is broadcast over EventBus, so
 * channel fragments scroll to the top or auto refresh.
 */
package com.lorbevio.brise.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.config.AppResources;

import com.lorbevio.brise.adapters.NewsPagerAdapter;
import com.lorbevio.brise.events.AutoRefreshEvent;
import com.lorbevio.brise.events.ScrollTopEvent;
import com.lorbevio.point.PointTracker;
import com.elvedex.common.DensityUtils;
import com.elvedex.common.StatusBarUtils;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.utils.DateUtils;
import com.elvedex.common.view.SafeViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabNewsFragment extends BaseFragment {
    public static final String TAG = "TabNewsFragment";
    private static Logger LOG = LoggerFactory.getLogger(TAG);
    private SafeViewPager viewPager;
    private NewsPagerAdapter newsAdapter;
    private MagicIndicator magicIndicator;
    private ImageView refreshButton;

    SimpleDateFormat dateFormat = DateUtils.createDateFormat("yyyy-MM-dd");

    // 动态设置头部内容区域的padding
    private void applyStatusBarPadding(View rootView) {
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        View headerView = rootView.findViewById(AppResources.Id.content_view);
        headerView.setPadding(0, statusBarHeight, 0, 0);
    }

    private void setupListeners() {

    }

    private void initData() {

    }

    private void updateVisibility() {

    }


    private void initPagerAndIndicator(View rootView) {
        viewPager=rootView.findViewById(AppResources.Id.cpu_ads);
        refreshButton=rootView.findViewById(AppResources.Id.iv_refresh);
        // One rotate animation is loaded and shared; the channel fragment cancels it when its
        // page-1 load succeeds or fails.
        final Animation rotate = AnimationUtils.loadAnimation(getActivity(), AppResources.Anim.rotate_anim);
        rotate.setInterpolator(new LinearInterpolator());

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while reaching the channel fragment is caught and printed, and the
                // button then does not spin.
                try {
                    newsAdapter.cpuAdFragment.refreshWithAnimation(rotate);
                    refreshButton.setAnimation(rotate);
                    refreshButton.startAnimation(rotate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the page in view reach onResume, so only
        // that page runs its resume-time loading. The offscreen limit of 2 keeps two neighbouring
        // pages on each side created.
        newsAdapter=new NewsPagerAdapter(getChildFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,true);
        // Starts empty. getCount and getTitleView read this same list instance, so the strip shows
        // no tabs while it is empty.
        List<String> tabTitles= new ArrayList<>();
        viewPager.setAdapter(newsAdapter);
        newsAdapter.setTitles(tabTitles);
        // 左右预加载页面的个数
        viewPager.setOffscreenPageLimit(2);
        MagicIndicator indicator = rootView.findViewById(AppResources.Id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text and 3 dp high.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setLineHeight(DensityUtils.dpToPx(getActivity(), 3.0F));
                lineIndicator.setColors(Color.parseColor("#ffffff"));
                return lineIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#ffffff"));
                titleView.setTextSize(16);
                titleView.setSelectedColor(Color.parseColor("#ffffff"));
                titleView.setText(tabTitles.get(position));
                titleView.setSelectedColor(Color.parseColor("#ffffff"));
                // Tapping a title selects its page, and the strip follows through the
                // ViewPagerHelper binding.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        });
        // 装载
        indicator.setNavigator(commonNavigator);
        // viewPager联动
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public static BaseFragment newInstance() {
        return new TabNewsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(AppResources.Layout.tb_news_fragment, null);
        initPagerAndIndicator(rootView);
        applyStatusBarPadding(rootView);
        setupListeners();
        // Records a show event each time the view is created.
        PointTracker.track("show_tab4");
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When hidden, the tab returns to the first page and posts ScrollTopEvent, which also zeroes
     * lastRefreshTime in each registered channel fragment. When shown, it posts AutoRefreshEvent,
     * which only the refresh-enabled "推荐" channel acts on.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TabNewsFragment.LOG.info("onHidden:{}", hidden);
        if (hidden) {
            // 切换到0
            viewPager.setCurrentItem(0);
            EventBus.getDefault().post(new ScrollTopEvent());
        } else {
            EventBus.getDefault().post(new AutoRefreshEvent());
        }
        updateVisibility();

    }


    @Override
    public void onPause() {
        super.onPause();
        TabNewsFragment.LOG.info("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        TabNewsFragment.LOG.info("onResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        TabNewsFragment.LOG.info("onVIewCreated......");
    }


    @Override
    public String getPageName() {
        return TAG;
    }


}
