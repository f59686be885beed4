/*
 * Shows one channel of a paged native content feed in a pull-to-refresh list. Pages are requested
 * through NativeCPUManager using the shared pageIndex. The listener drops items whose titles
 * contain weather words. It then replaces the list on page 1, or appends on later pages, and
 * advances pageIndex. Pull-down, the tab's refresh button and onResume reset pageIndex to 1, while
 * load-more keeps it. onCreateView wires the views, then onViewCreated builds the adapter,
 * skeleton and manager. onDestroyView clears the view fields, so SDK callbacks that arrive later
 * only log.
 */
package com.lorbevio.brise.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppResources;

import com.lorbevio.brise.adapters.CpuAdAdapter;
import com.lorbevio.brise.events.AutoRefreshEvent;
import com.lorbevio.brise.events.ScrollTopEvent;
import com.lorbevio.brise.views.MySmartRefreshLayout;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.hjq.toast.Toaster;
import com.elvedex.common.SharedPrefs;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资讯tab子频道Fragment
 */
public class NativeCpuAdItemFragment extends BaseFragment {
    public static final String CLASS_NAME = "NativeCpuAdItemFragment";
    /**
     * Argument keys written by newInstance and read back in readArguments.
     */
    private static final String KEY_CHANNEL = "hy_CPU_AD_CHANNEL";
    private static final String KEY_ENABLE_REFRESH = "ENABLE_REFRESH";
    static Logger LOG = LoggerFactory.getLogger(CLASS_NAME);
    /**
     * Time in ms of the last successful page-1 load. It starts at 0, and onScrollTop sets it back
     * to 0 so the next onResume sees the data as stale.
     */
    private long lastRefreshTime = 0;
    private String channelName;
    private int adType;
    private NativeCPUManager cpuAdManager;
    ChildRecyclerView recyclerView;
    MySmartRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    CpuAdAdapter adapter;
    View rootView, emptyView, loadingView;
    private boolean enableRefresh=false;

    com.ethanhua.skeleton.SkeletonScreen skeletonScreen = null;

    /**
     * Receives the result of every loadAd call; initViews passes this same instance to the
     * manager.
     */
    NativeCPUManager.CPUAdListener adListener = new NativeCPUManager.CPUAdListener() {
        @Override
        public void onAdLoaded(List<IBasicCPUData> cpuAdResponseList) {
            showRecycler();
            // The skeleton is hidden only while the adapter is still empty, which is on the first
            // arrival of data, so later pages leave it alone.
            if (adapter != null && skeletonScreen != null) {
                if (adapter.getItemCount() == 0) {
                    skeletonScreen.hide();
                }
            }
            // Filtering works on a copy, so the SDK's list is not changed. If the callback passes
            // null, addAll throws, the catch prints the trace, and an empty list is set or
            // appended.
            List<IBasicCPUData> dataList = new ArrayList<>();
            try {
                dataList.addAll(cpuAdResponseList);
                List<IBasicCPUData> killArray = new ArrayList<>();
                if (dataList.size() > 0) {
                    for (IBasicCPUData data : dataList) {
                        // Matches are collected during the loop and removed afterwards, because
                        // removing inside the for-each would throw
                        // ConcurrentModificationException.
                        if (hasWeatherKeyword(data)) {
                            killArray.add(data);
                        }
                    }
                    if (killArray.size() > 0) {
                        dataList.removeAll(killArray);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 注意view已经销毁，不要操作view！！！
            if (adapter == null || refreshLayout == null) {
                LOG.info("页面已经销毁 channelName:{}", channelName);
            } else {
                // Page 1 replaces the list, records lastRefreshTime and scrolls to the top; later
                // pages append. Example: the first success moves pageIndex from 1 to 2, so the
                // next load-more asks for page 2.
                if(pageIndex==1) {
                    lastRefreshTime = System.currentTimeMillis();
                    adapter.setData(dataList);
                    recyclerView.scrollToPosition(0);
                }
                else{
                    adapter.addData(dataList);
                }
                // Both finish calls end whichever of load-more or refresh was running. pageIndex
                // only advances on success, so a failed page is requested again next time.
                refreshLayout.finishLoadMore(true);
                pageIndex++;
                refreshLayout.finishRefresh(true);
                LOG.info("加载成功,channelName:{}", channelName);
            }

            CommonUtils.onContentShown();

        }

        @Override
        public void onDisLikeAdClick(int index, String reason) {
        }


        @Override
        public void onAdError(String msg, int code) {
            if (adapter == null || refreshLayout == null) {
                LOG.info("页面已经销毁onAdError channelName:{}", channelName);
            } else {
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
                // On page 1 nothing is on screen, so the empty view is shown and a tap on it
                // retries. On later pages the loaded items stay and only a toast appears.
                if (pageIndex == 1) {
                    showEmpty();
                } else {
                    Toaster.show("加载失败");
                }
                LOG.debug("onAdError Cpu广告失败，msg:{},errorCodeL{}，index-:{}", msg, code, pageIndex);
            }
        }

        @Override
        public void onAdStatusChanged(String status) {
            LOG.debug("onAdStatusChanged（）   Cpu状态变化:{}", status);

        }

        @Override
        public void onVideoDownloadFailed() {
            LOG.debug("onVideoDownloadFailed（）   Cpu视频下载失败");
        }

        @Override
        public void onVideoDownloadSuccess() {
            LOG.debug("onVideoDownloadSuccess（）   Cpu视频下载成功");
        }


    };

    int pageIndex = 1;

    /**
     * Must run before any load, because loadAd sends adType and onCreateView uses enableRefresh.
     * adType is fixed at 1 whatever the arguments hold.
     */
    private void readArguments(Bundle arguments) {
        channelName = arguments.getString(KEY_CHANNEL);
        adType = 1;
        enableRefresh=arguments.getBoolean(KEY_ENABLE_REFRESH);
    }

    /**
     * Title substrings that mark an item as weather content. One-character entries such as 晴 and 阴
     * match any title that contains that character anywhere.
     */
    String[] weatherKeywords = new String[]{
            "沙尘暴", "天气", "天气预报", "中央气象台", "气象台",
            "气象", "空气", "空气质量", "雨雪", "小雨",
            "中雨", "大雨", "暴雨", "小雪", "中雪",
            "大雪", "暴雪", "大风", "冷风", "降温"
            , "冷空气", "降水", "下雨", "下雪", "降雨",
            "降雪", "冰雹",
            "结冰", "北风", "东北风", "东风", "东南风",
            "南风", "西南风", "西风", "西北风", "多云",
            "晴", "阴", "多云转晴", "升温",
    };

    /**
     * Returns true when the item's title contains any keyword. A null item or a null or empty
     * title returns false.
     */
    private boolean hasWeatherKeyword(IBasicCPUData data) {
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            String title = data.getTitle();
            for (String keyWord : weatherKeywords) {
                if (title.contains(keyWord)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * Puts the channel name and refresh flag in the arguments bundle so they survive fragment
     * re-creation; readArguments reads them back with getString and getBoolean.
     */
    public static BaseFragment newInstance(String channelName, boolean enableRefresh) {
        NativeCpuAdItemFragment fragment = new NativeCpuAdItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CHANNEL, channelName);
        bundle.putSerializable(KEY_ENABLE_REFRESH, enableRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The isRegistered check keeps a repeated onCreateView from registering twice, which EventBus
     * rejects with an exception.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Also cancels the refresh button's animation, so a failed page-1 load stops the spinner too.
     */
    private void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (refreshAnimation != null) {
            refreshAnimation.cancel();
        }
    }

    /**
     * Creates and starts a new progress drawable on each call, so the spinner animates while the
     * retry request runs.
     */
    private void showLoading() {
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        ImageView imageView = loadingView.findViewById(AppResources.Id.load_img);
        com.scwang.smart.drawable.ProgressDrawable progressDrawable = new com.scwang.smart.drawable.ProgressDrawable();
        progressDrawable.setColor(0xff666666);
        progressDrawable.start();
        imageView.setImageDrawable(progressDrawable);
    }


    public String getChannelName() {
        return channelName;
    }

    public ChildRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Only the channel named "推荐" with refresh enabled reacts. autoRefresh fires the refresh
     * listener, which resets pageIndex to 1 and loads.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAutoRefresh(AutoRefreshEvent event) {
        if(enableRefresh && "推荐".equals(channelName)) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh(100, 200, 1f, false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(AppResources.Layout.native_cpu_ad_item_fragment, null);
        readArguments(getArguments());
        loadingView = rootView.findViewById(AppResources.Id.loading);
        emptyView = rootView.findViewById(AppResources.Id.empty_view);
        // A retry from the empty view uses the current pageIndex, which is still 1 after a page-1
        // error.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAd();
                showLoading();
            }
        });
        refreshLayout = rootView.findViewById(AppResources.Id.smart_refresh);
        refreshLayout.setEnableHeaderTranslationContent(false);// 刷新
        refreshLayout.setEnableFooterTranslationContent(false);// 加载
        refreshLayout.setEnableOverScrollDrag(true);// 是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        // Pull-down refresh is allowed only when the channel was created with enableRefresh.
        refreshLayout.setEnableRefresh(enableRefresh);
        // 加载下一页
        refreshLayout.setOnLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                loadAd();
            }
        });
        // 下拉刷新，从第一页重新加载
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                pageIndex=1;
                loadAd();
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView = rootView.findViewById(AppResources.Id.rcy_ad);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        registerEventBus();
        LOG.debug("onCreateView,channel:{} ", channelName);


        // Taps are detected by hand and passed to the adapter with the tapped child's layout
        // position. A tap that lands on no child does nothing.
        final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.e("DEV", "onSingleTapUp：" + e.getAction());
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    //该参数就是子View的position，您可以根据自己的需求去定制
                    int childAdapterPosition = recyclerView.getChildLayoutPosition(child);
                    adapter.onItemClick(childAdapterPosition);
                }
                return super.onSingleTapUp(e);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The tap callback returns the default false, so the event is not intercepted and
                // child views still receive it.
                if (gestureDetector.onTouchEvent(e)) {
                    return true;
                }
                return false;
            }
        });

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.debug("onDestroy ,channel:{}", channelName);
    }

    /**
     * Unregisters from EventBus and drops the view-bound references, releasing the adapter first.
     * Because refreshLayout and adapter become null here, any later SDK callback takes the logging
     * branch in adListener.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LOG.debug("onDestroyView ,channel:{}", channelName);
        cpuAdManager = null;
        layoutManager = null;
        refreshLayout = null;
        recyclerView = null;
        if(adapter!=null){
            adapter.release();
        }
        adapter = null;
        emptyView = null;
        loadingView = null;
        rootView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LOG.debug("channel:{} onHidden:{}", channelName, hidden);
    }

    /**
     * Refreshes when enableRefresh is set and either the list is empty or the last page-1 load is
     * over 2*60*1000 = 120000 ms old. Math.abs also counts a clock set backwards as elapsed time.
     * Example: with lastRefreshTime at 0 after a scroll-to-top event, the gap equals the current
     * time, so a refresh-enabled channel refreshes. Without refresh, an empty list gets a direct
     * load and the loading view.
     */
    @Override
    public void onResume() {
        super.onResume();
        LOG.debug("onResume,channel:{} ", channelName);
        if ((adapter.getItemCount() == 0 || Math.abs(System.currentTimeMillis() - lastRefreshTime) > 2 * 60 * 1000) && enableRefresh) {
            if (refreshLayout != null) {
                pageIndex = 1;
                refreshLayout.autoRefresh(100, 200, 1f, false);
                return;
            }
        }
        if (adapter.getItemCount() == 0) {
            LOG.info("2222222222222222222222");
            loadAd();
            showLoading();
        }
        LOG.info("3333");

    }

    /**
     * Jumps to the top only when not already there. It zeroes lastRefreshTime so the next onResume
     * treats the data as stale.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onScrollTop(ScrollTopEvent event) {
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() != 0) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
        lastRefreshTime = 0;
    }


    /**
     * Runs after onCreateView, so recyclerView already exists when the skeleton binds. The
     * skeleton shows placeholder rows until the first onAdLoaded. initViews creates the manager
     * here, before onResume can call loadAd.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CpuAdAdapter(this);
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(false)
                .load(AppResources.Layout.item_skeleton_news)
                .show();
        initViews();
        CommonUtils.onContentShown();
    }

    /**
     * Requests the page held in pageIndex; callers that want page 1 set it before calling. Results
     * arrive in adListener.
     */
    public void loadAd() {
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        CommonUtils.shouldPopDownloadDialog();
        builder.setDownloadAppConfirmPolicy(3);
        builder.setPopDialogIfDownloadAd(CommonUtils.shouldPopDownloadDialog());

        // The user id is generated once and kept in preferences under outerId. It is a UUID's 32
        // hex digits with the dashes removed, cut to the first 16.
        String customUserId = SharedPrefs.getString("outerId", null);
        if (TextUtils.isEmpty(customUserId)) {
            customUserId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            SharedPrefs.putString("outerId", customUserId);
        }
        builder.setCustomUserId(customUserId);
        if (adType == 1080 && CityHelper.getCurrentCity() != null) {
            builder.setCityIfLocalChannel(CityHelper.getCurrentCity().getCityName());
        }
        cpuAdManager.setRequestParameter(builder.build());
        cpuAdManager.setRequestTimeoutMillis(5000);
        cpuAdManager.loadAd(pageIndex, adType, true);

    }

    Animation refreshAnimation = null;

    /**
     * Keeps the animation so showRecycler or showEmpty can cancel it when the page-1 load ends,
     * then reloads from page 1.
     */
    public void refreshWithAnimation(Animation animation) {
        refreshAnimation = animation;
        pageIndex = 1;
        loadAd();

    }


    private void initViews() {
        cpuAdManager = new NativeCPUManager(getActivity(), getString(com.lorbevio.brise.R.string.news_content_appsid), adListener);
    }


    @Override
    public String getPageName() {
        return CLASS_NAME;
    }

    /**
     * The null checks let the listener call this after onDestroyView. It also stops the refresh
     * button animation.
     */
    private void showRecycler() {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (refreshAnimation != null) {
            refreshAnimation.cancel();
        }
    }

}
