package com.lorbevio.brise.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.CityItem;
import com.elvedex.common.DbManager;
import com.elvedex.common.FeatureSwitch;
import com.lorbevio.brise.R;
import com.lorbevio.brise.adapters.NewsPagerAdapter;
import com.lorbevio.brise.adapters.hwui.WeatherFragment;
import com.lorbevio.brise.fragments.MainFragment;
import com.lorbevio.brise.fragments.NativeCpuAdItemFragment;
import com.qt.common.http.HttpConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.LocalServer;

/**
 * Jobs 12 and 13 on Home, started as a user reaches it (agreed, a saved city, the local server):
 * the news card on the weather page and the ad spaces.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAdsJobsTest {

    private static final CityItem PUDONG = new CityItem("310115", "上海市", "上海市", "浦东新区", "121.567706", "31.245944");

    private LocalServer server;
    private HomeActivity home;
    private MainFragment main;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        System.setProperty(HttpConfig.SERVER_PROPERTY, server.url());
        ReflectionHelpers.setStaticField(CaiyunClient.class, "instance", null);
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(com.elvedex.rpc.ApiRegistry.class, "services")).clear();
        FeatureSwitch.putBoolean("yonghuxieyi", true);
        FeatureSwitch.putBoolean("yonghuxieyi2", true);
        assertTrue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpConfig.SERVER_PROPERTY);
        server.stop();
    }

    <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private void startHome() throws Exception {
        CaiyunClient.getInstance().addCity(PUDONG);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
        await(() -> CaiyunClient.getInstance().getCachedWeather(main.getCurrentCity()));
    }

    /** A view of the shown weather page's cards, once the card at position is bound. */
    private View cardView(int position, int id) throws Exception {
        return await(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                if (f instanceof WeatherFragment && f.isVisible() && f.getView() != null) {
                    RecyclerView cards = findRecycler(f.getView());
                    cards.scrollToPosition(position);
                    View v = f.getView().findViewById(id);
                    if (v != null) {
                        return v;
                    }
                }
            }
            return null;
        });
    }

    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static int items(NativeCpuAdItemFragment page) {
        return page.getRecyclerView().getAdapter().getItemCount();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newsCardListsChannelItemsRefreshesAndLoadsMore() throws Exception {
        startHome();
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) cardView(9, R.id.cpu_ads);
        List<String> titles = new ArrayList<>();
        texts(((View) pager.getParent()).getRootView().findViewById(R.id.magic_indicator), titles);
        assertEquals(java.util.Arrays.asList("推荐", "本地", "娱乐", "体育", "科技", "财经"), titles);

        NewsPagerAdapter adapter = (NewsPagerAdapter) pager.getAdapter();
        NativeCpuAdItemFragment page = await(() -> adapter.fragment != null && adapter.fragment.getRecyclerView() != null
                && items(adapter.fragment) == 10 ? adapter.fragment : null);
        assertEquals("推荐", page.getChannelName());
        RecyclerView list = page.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> shown = new ArrayList<>();
        texts(list, shown);
        assertTrue(shown.toString(), shown.contains("频道1资讯 第1条（第1页）"));

        // Load more: pages 2..5 append, the page past the last fails with a toast and keeps the items.
        // Load more (the layout's pull-up listener, no footer draws under Robolectric): pages 2..5
        // append, the page past the last fails with a toast and keeps the items.
        com.lorbevio.brise.views.MySmartRefreshLayout refresh = page.requireView().findViewById(R.id.smart_refresh);
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener loadMore = ReflectionHelpers.getField(refresh, "mLoadMoreListener");
        for (int p = 2; p <= 5; p++) {
            final int expected = p * 10;
            loadMore.onLoadMore(refresh);
            await(() -> items(page) == expected);
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> items = (RecyclerView.Adapter<RecyclerView.ViewHolder>) page.getRecyclerView().getAdapter();
        RecyclerView.ViewHolder last = items.createViewHolder(page.getRecyclerView(), 0);
        items.bindViewHolder(last, 49);
        assertEquals("频道1资讯 第50条（第5页）", ((TextView) last.itemView.findViewById(R.id.tv_news_title)).getText().toString());
        loadMore.onLoadMore(refresh);
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, items(page));
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());

        // The card's refresh icon reloads the first page.
        ((View) pager.getParent()).getRootView().findViewById(R.id.iv_refresh).performClick();
        await(() -> items(page) == 10);
        assertEquals(View.GONE, page.requireView().findViewById(R.id.empty_view).getVisibility());
    }
    /** Records what an ad space or provider tells its listener. */
    static class Heard implements listener.AdSpaceListener {
        final List<String> events = new ArrayList<>();
        View shown;

        @Override
        public void onShow(View adView) {
            shown = adView;
            events.add("show");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    }

    private static String adText(View adView) {
        List<String> t = new ArrayList<>();
        texts(adView, t);
        return t.get(0);
    }

    @Test
    public void homeCardPopupLockScreenUninstallAndProviderAdsReachTheirListeners() throws Exception {
        startHome();
        // Home's ad space: the popup ad of "homePop" shows over Home, its close mark closes it.
        android.app.Dialog homePop = await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(homePop.isShowing());
        View homeAd = homePop.findViewById(android.R.id.content);
        assertEquals("广告 local_home_pop", adText(homeAd));

        // A card slot of the weather page loads the ad of its space.
        com.elvedex.views.ADGroup slot = (com.elvedex.views.ADGroup) cardView(2, R.id.ad_in_container);
        await(slot::isAdLoaded);
        assertEquals("广告 local_lr_index_1", adText(slot));

        // AdPopup hosts an ad view; its close button dismisses it.
        TextView child = new TextView(home);
        child.setText("ad");
        android.widget.PopupWindow popup = com.lorbevio.brise.views.AdPopup.create(home).show(child);
        popup.showAtLocation(home.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        assertTrue(popup.isShowing());
        assertEquals(popup.getContentView().findViewById(R.id.ad_group), child.getParent());
        popup.getContentView().findViewById(R.id.close_ad).performClick();
        assertFalse(popup.isShowing());

        // Lock screen space: its first provider (half popup) shows, closing reaches the listener.
        Heard lock = new Heard();
        com.elvedex.adcenter.advspace.LockScreenAdSpace.create(home, lock).load();
        await(() -> lock.shown);
        assertEquals("广告 local_pop_half", adText(lock.shown));
        android.app.Dialog lockPop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        lockPop.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("show", "close"), lock.events);

        // Uninstall space: its first provider is the reward popup of "outUninstallReward".
        Heard uninstall = new Heard();
        com.elvedex.adcenter.advspace.UninstallAdSpace.create(home, uninstall).load();
        await(() -> uninstall.shown);
        assertEquals("广告 local_uninstall_reward", adText(uninstall.shown));

        // The providers answer "no ad" to a space without a code id.
        Heard flow = new Heard();
        com.elvedex.adcenter.providers.pangolin.PangolinInfoFlowProvider.newInstance().loadInfoFlow(home, "", 1080, flow);
        Heard reward = new Heard();
        com.elvedex.adcenter.providers.pangolin.RewardPopProvider.newInstance().showRewardPop(home, "", reward);
        Heard black = new Heard();
        com.elvedex.adcenter.providers.pangolin.BlackPopProvider.newInstance().showPop(home, "", black);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("fail"), flow.events);
        assertEquals(java.util.Collections.singletonList("fail"), reward.events);
        assertEquals(java.util.Collections.singletonList("fail"), black.events);
    }
}
