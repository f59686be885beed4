/*
 * Shows one city's weather page as a WeatherAdapter list inside a SmartRefreshLayout. newInstance
 * puts the City into the arguments. onCreateView reads it back, builds the adapter and views,
 * registers on EventBus and observes TTS state. onViewCreated then adds listeners, observes
 * WeatherViewModel and fills the adapter from the kept weather or the CaiyunClient cache. A
 * pull-to-refresh asks the view model to load. A good response is shown, cached and announced,
 * while a failure falls back to the cache or a delayed network-error view. onDestroyView
 * unregisters and drops the view references, but city and weather survive for the next view.
 */
package com.lorbevio.brise.adapters.hwui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.events.ChildBindEvent;
import com.lorbevio.brise.events.DaysSwitchChangedEvent;
import com.lorbevio.brise.events.FragmentHiddenEvent;
import com.lorbevio.brise.events.LastItemEvent;
import com.lorbevio.brise.events.PageScrollEvent;
import com.lorbevio.brise.events.WeatherUpdateEvent;
import com.lorbevio.brise.fragments.BaseFragment;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.nestedrecyclerview.view.ChildRecyclerView;
import com.elvedex.common.view.NestRecyclerView;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.events.AppWidgetNotifiEvent;
import com.elvedex.models.WeatherViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.norbelix.module.tts.TtsPlayer;
import app.config.AppResources;
import nestedscroll.NestedChildProvider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WeatherFragment extends BaseFragment {
    /**
     * newInstance stores the City under this key and readArguments reads it back from the same
     * key.
     */
    private static final String CITY_ENTITY_KEY = "CITY_ENTITY";
    Logger logger = LoggerFactory.getLogger("WeatherFragment");
    private WeatherAdapter adapter;
    private NestRecyclerView recyclerView;
    View rootView;
    ViewStub netErrorStub;
    View netErrorView;
    RefreshLayout refreshLayout;
    WeatherViewModel viewModel;
    LinearLayoutManager layoutManager;
    /**
     * Created in onCreateView and cleared and nulled in releaseViews. It carries the delayed ad
     * preload posted in onResume.
     */
    Handler handler;
    boolean hidden = false;
    private City city;
    /**
     * Holds the last response that had realtime data, or the cached weather found by
     * loadCachedWeather. Cache fallbacks from showCacheOrNetError do not change it.
     */
    WeatherResponse weather;
    /**
     * A single instance is reused: every scroll changes its ratio and posts the same object again.
     */
    PageScrollEvent scrollEvent = new PageScrollEvent("MAIN_FRAGMENT");

    public WeatherFragment () {}

    private void unregisterEventBus() {
        if(EventBus.getDefault().isRegistered(this )) {
            EventBus.getDefault().unregister(this );
        }
    }

    private void releaseViews(){
        refreshLayout = null;
        recyclerView = null;
        netErrorStub = null;
        netErrorView = null;

        rootView = null;
        layoutManager = null;
        // Cancels a pending ad preload. Since the handler is nulled right after, any code running
        // later must not touch it.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // city and weather are kept, so a recreated view shows the kept weather instead of
        // loading the cache (see onViewCreated).
        adapter = null;
    }

    /**
     * Reads the cache synchronously. On a miss it logs each cached city's key and cache entry, so
     * the log shows what the cache did hold.
     */
    private void loadCachedWeather() {
        if (city !=null) {
            logger.info("initCache:{}", city.getName());
        }
        weather = CaiyunClient.getInstance().getCachedWeather(city);
        if(weather !=null) {
            logger.info("initCache:{} success setCache to Adapter",city.getName());
            adapter.updateWeatherItem(weather,city);
        }else{
            logger.info("获取Key：{} 没有找到天气天气缓存",city.getKey());
            if(CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCachedCities())) {
                logger.info("此时缓存内容为：");
                for(City c:CaiyunClient.getInstance().getCachedCities()) {
                    WeatherResponse weatherRes = CaiyunClient.getInstance().getCachedWeather(c);
                    logger.info("city:{},weatherCache:{}",c.getKey(),weatherRes);
                }
            }else{
                logger.info("此时缓存城市列表为空");
            }
            logger.info("initCache:{} fail noCacheFound..........",city==null?"noCityName":city.getName());
        }
    }

    private void loadWeatherData() {
        if(city==null)return;
        logger.info("加载数据。。city={}，cityId={}",city.getName(),city.getCityId());
        // No result comes back here. It arrives through the weatherData or errorData observers set
        // up in observeData.
        viewModel.loadWeather(city);
    }

    private void readArguments(Bundle args) {
        // This needs the arguments bundle set by newInstance. A fragment built any other way has
        // no arguments to read.
        city = (City) args.getSerializable(CITY_ENTITY_KEY);
    }

    private void observeData() {
        // The model is scoped to the fragment, so it outlives the view. Its observers are tied to
        // the view lifecycle, so they are added again on each onViewCreated and removed when the
        // view is destroyed.
        viewModel = new ViewModelProvider(this).get(WeatherViewModel.class);
        viewModel.weatherData.observe(getViewLifecycleOwner(), new Observer<WeatherResponse>() {
            @Override
            public void onChanged(WeatherResponse weatherResponse) {
                logger.info("getWeather onNotify，weather:{}",weatherResponse);
                if (weatherResponse != null) {
                    // A response without realtime counts as a failure. It falls back to the cache
                    // or the error view and is neither kept nor cached.
                    if(weatherResponse.getRealtime()==null) {
                        // finishRefresh(false) stops the header animation as a failed refresh.
                        refreshLayout.finishRefresh(false);
                        showCacheOrNetError();
                        logger.info("realtimeBean is null");
                        return;
                    }
                    // weather must be assigned before postWeatherEvent(null), because a null
                    // argument makes that method post this.weather.
                    weather = weatherResponse;
                    refreshLayout.finishRefresh();
                    adapter.replaceWeather(weather, city);
                    CaiyunClient.getInstance().cacheWeather(weather,city);
                    postWeatherEvent(null);
                    EventBus.getDefault().post(new AppWidgetNotifiEvent(city.getCityId()));
                    // Hides an error view left over from an earlier failure. It is null if it was
                    // never inflated.
                    if(netErrorView!=null)netErrorView.setVisibility(View.GONE);

                } else {
                    refreshLayout.finishRefresh(false);
                    logger.info("weather is null");
                    showCacheOrNetError();
                    ToastUtils.show(getActivity(),"网络异常，请稍后再试",Toast.LENGTH_SHORT);
                }
            }
        });
        viewModel.errorData.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer error) {
                refreshLayout.finishRefresh(false);
                // Only error code 1 shows the cache or error view and a toast. Any other code just
                // stops the refresh animation.
                if(error == 1) {
                    showCacheOrNetError();
                    ToastUtils.show(getActivity(),"网络异常，请稍后再试",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initViews(View rootView) {
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(AppResources.Id.smart_refresh);
        refreshLayout.setEnableHeaderTranslationContent(true);
        refreshLayout.setEnableFooterTranslationContent(true);
        recyclerView = rootView.findViewById(AppResources.Id.recy_view);
        layoutManager = new LinearLayoutManager(getActivity());

        // Evaluates to min(6, 10 - 3) = 6 with the adapter's fixed ten items. That is why the
        // adapter must already exist when initViews runs.
        recyclerView.setItemViewCacheSize(Math.min(6, adapter.getItemCount() - 3));
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cast relies on the RecyclerView's default animator. Turning off change animations
        // keeps notifyItemChanged rebinds from cross-fading a card.
        DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator)recyclerView.getItemAnimator();
        defaultItemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        netErrorStub = rootView.findViewById(AppResources.Id.net_error);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean canScrollUp = WeatherFragment.this.recyclerView.canScrollVertically(-1);
                int firstVisible = WeatherFragment.this.layoutManager.findFirstVisibleItemPosition();
                // Pull-to-refresh is allowed only at the very top: the list cannot scroll up and
                // item 0 is the first visible item.
                refreshLayout.setEnableRefresh(!canScrollUp && firstVisible == 0);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This runs 10 ms after the state change, by which time releaseViews
                            // may have nulled these fields.
                            if (WeatherFragment.this.layoutManager == null || WeatherFragment.this.adapter == null) return;
                            int firstFullyVisible = WeatherFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition();
                            // With ten items the last index is 9. The flag is true only when card
                            // 9 is the first completely visible item.
                            boolean isLastItem = firstFullyVisible == WeatherFragment.this.adapter.getItemCount() - 1;
                            logger.info("---isLastItem：{},fistVis:{}", isLastItem,firstFullyVisible);
                            EventBus.getDefault().post(new LastItemEvent(isLastItem));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // LastItemEvent is posted on every onScrolled callback, in addition to the delayed
                // post after each state change.
                int firstFullyVisible = WeatherFragment.this.layoutManager.findFirstCompletelyVisibleItemPosition();
                boolean isLastItem = firstFullyVisible == WeatherFragment.this.adapter.getItemCount()-1;
                logger.info("isLastItem：{},fistVis:{}", isLastItem,firstFullyVisible);
                EventBus.getDefault().post(new LastItemEvent(isLastItem));
            }
        });

    }

    /**
     * Posts the current weather right away. About 50 ms later it scrolls to top and auto-refreshes
     * when there is no weather or it is more than 120 * 1000 = 120000 ms old, treating updateTime
     * as epoch milliseconds. For example, an update 180000 ms ago passes the check. Math.abs also
     * makes a timestamp over two minutes in the future count as stale.
     */
    private void refreshIfStale() {
        postWeatherEvent(null);
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(weather == null ||Math.abs(System.currentTimeMillis() - weather.getUpdateTime()) > 120 * 1000) {
                    if (refreshLayout != null) {
                        scrollToTop();
                        refreshLayout.autoRefresh();
                    }
                }
            }
        },50);
    }

    public static Fragment newInstance (City city) {
        Fragment fragment = new WeatherFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CITY_ENTITY_KEY,city);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void postWeatherEvent(WeatherResponse weather) {
        // A null argument means the fragment's own weather is posted, and that may itself be null.
        if(weather==null)EventBus.getDefault().post(new WeatherUpdateEvent(this.weather));
        else EventBus.getDefault().post(new WeatherUpdateEvent(weather));
    }

    private void registerEventBus() {
        if(EventBus.getDefault().isRegistered(this )== false) {
            EventBus.getDefault().register(this );
        }
    }

    private void setupListeners() {
        // Fires both on a manual pull and on autoRefresh calls, such as those from refreshIfStale
        // and the error-view click.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadWeatherData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The ratio is offset/1000, capped at 0.7. For example, y=350 gives 0.35 and y=900
                // gives 0.7. When the first completely visible item is not the first card, the
                // ratio stays 1 and is capped to 0.7.
                float scrollRatio = 1;
                super.onScrolled(recyclerView, dx, dy);
                // The listener can still fire after releaseViews, so it stops once layoutManager
                // is null.
                if(WeatherFragment.this.layoutManager == null)return;
                if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    float y = recyclerView.computeVerticalScrollOffset();
                    if(y > 1000){
                        scrollRatio = 1;
                    }else {
                        scrollRatio = y / 1000;
                    }
                }

                scrollRatio = Math.min(scrollRatio,0.7f);
                scrollEvent.setScrollRatio(scrollRatio);
                EventBus.getDefault().post(scrollEvent);
            }
        });
    }

    private void showCacheOrNetError() {
        // When a cached copy exists it replaces the adapter content and is announced, but
        // this.weather stays as it was.
        WeatherResponse cache = CaiyunClient.getInstance().getCachedWeather(city);
        if(cache!=null) {
            logger.info("showCache");
            adapter.replaceWeather(cache, city);
            postWeatherEvent(cache);
            if(netErrorView!=null)netErrorView.setVisibility(View.GONE);
        }else {
            // A ViewStub can only be inflated once, so the inflated view is kept in netErrorView
            // and reused until releaseViews clears it.
            if (netErrorView == null) {
                netErrorView = netErrorStub.inflate();
                netErrorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logger.info("net error click");
                        // Hides the error view, then about 200 ms later auto-refreshes, which goes
                        // through onRefresh to loadWeatherData.
                        netErrorView.setVisibility(View.GONE);
                        netErrorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (refreshLayout != null) refreshLayout.autoRefresh();
                            }
                        }, 200);
                    }
                });
            }
            logger.info("show Net error after times");
            // The error view appears about 300 ms later. The null check covers a view released in
            // the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(netErrorView !=null) {
                        logger.info("show net Error");
                        netErrorView.setVisibility(View.VISIBLE);
                    }
                }
            },300);
        }
    }

    @Subscribe(priority = 0,sticky = false,threadMode = ThreadMode.MAIN)
    public void bindChildRecyclerView(ChildBindEvent childBindEvent) {
        // The cast works because WeatherAdapter implements NestedChildProvider.
        ChildRecyclerView childRecyclerView = ((NestedChildProvider)recyclerView.getAdapter()).getChildRecyclerView();
        recyclerView.setNestScrollChild(childRecyclerView);
    }

    @Override
    public void observeTtsState() {

        // Either TTS LiveData change rebinds the whole list in every WeatherFragment observing it,
        // whatever city the tag names.
        TtsPlayer.getInstance(getActivity()).cityData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                WeatherFragment.this.logger.info("playingTAGLive,tag:{},this is :{}",tag,city==null?"NULL":city.getCityName());
                WeatherFragment.this.adapter.notifyDataSetChanged();
            }
        });
        TtsPlayer.getInstance(getActivity()).textData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String tag) {
                WeatherFragment.this.logger.info("stopPlayingLive this is :{}",city==null?"NULL":city.getCityName());
                WeatherFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void scrollToTop() {
        // A jump happens only when the list is not already showing item 0, and then child dispatch
        // on the nested view is switched off.
        if(layoutManager!=null && (layoutManager.findFirstVisibleItemPosition()!=0)) {
            logger.info("scrollTop");
            layoutManager.scrollToPositionWithOffset(0, 0);
            recyclerView.setDispatchToChild(false);
        }
    }

    public City getCity() {
        return city;
    }

    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: initViews reads adapter.getItemCount and installs the adapter, so the
        // adapter must be built first.
        readArguments(getArguments());
        handler = new Handler();
        adapter = new WeatherAdapter(this);
        rootView = inflater.inflate(AppResources.Layout.hy_weather_fragment, null);
        initViews(rootView);
        registerEventBus();
        observeTtsState();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before releaseViews so subscriber methods such as
        // bindChildRecyclerView and onTitleChanged are not called with nulled views.
        unregisterEventBus();
        releaseViews();
        logger.info("onDestoryVIew");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.info("NorbeLixFragment  onDetach city:{}",city==null?"NULL":city.getCityName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if(hidden) {
            scrollToTop();
        }
    }

    @Subscribe(priority = 0,sticky = false,threadMode = ThreadMode.MAIN)
    public void onMainFragmentHidden(FragmentHiddenEvent event) {
        // The City objects are compared by reference, so only the same instance triggers the
        // scroll.
        if(event.city == city && city != null) {
            scrollToTop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Compares by reference with the host's current city. A host that is not a
            // HomeActivity throws, and the catch swallows it. The reset ratio is stored on the
            // shared event but not posted here.
            if(((HomeActivity)getActivity()).getCurrentCity()!=city) {
                scrollToTop();
                scrollEvent.setScrollRatio(0);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null layoutManager means no view exists yet or it was released, so the staleness check
        // is skipped.
        if(layoutManager!=null) {
            // refreshIfStale runs only when the last visible position is below the last index, 9.
            if(layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() -1 ) {
                logger.debug("onResume 刷新置顶:{}",city.getName());
                refreshIfStale();
            }else{
                logger.debug("onResume 再看cpu模块{}",city.getName());
            }
        }
        // About 500 ms later it preloads the ad holders into this RecyclerView, but only if the
        // view is still alive and the fragment is still resumed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(adapter == null || !isResumed()) return;
                CommonUtils.getLogger().debug("预加载广告==={}",city.getName());
                adapter.initAdHolders(recyclerView);
            }
        },500);

    }

    @Subscribe(priority = 0,sticky = false,threadMode = ThreadMode.MAIN)
    public void onTitleChanged(DaysSwitchChangedEvent event){
        // A full rebind makes getItemViewType run again, so position 3 switches between the days
        // trend and the days list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        observeData();
        logger.info("createAdLoader");
        // A non-null weather means this instance outlived an earlier view; the new adapter gets it.
        if(weather==null) {
            loadCachedWeather();
        }else {
            logger.info("不用initCache");
            adapter.updateWeatherItem(weather, city);
        }
    }

    @Override
    public String getTagName() {
        return "WeatherFragment";
    }


}
