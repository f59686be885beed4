package com.lorbevio.brise.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.events.HomeTab1Event;
import com.elvedex.common.events.ModifyCityEvent;
import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.AddCityActivity;
import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.adapters.hwui.CityPagerAdapter;
import com.lorbevio.brise.adapters.hwui.WeatherFragment;
import com.lorbevio.brise.dialogs.WeatherAlertDialog;
import com.lorbevio.brise.events.FragmentHiddenEvent;
import com.lorbevio.brise.events.JumpCityEvent;
import com.lorbevio.brise.events.PushMessage;
import com.lorbevio.brise.events.WeatherUpdateEvent;
import com.lorbevio.brise.events.WidgetRefreshEvent;
import com.lorbevio.brise.utils.WeatherTextUtils;
import com.lorbevio.brise.views.WeatherAnimationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: one weather page per saved city (CityPagerAdapter of WeatherFragments) under a title
 * bar with the shown city, over the weather animation of the shown city's sky. Follows the city
 * store: a changed list rebuilds the pages, and the selected city (or one asked for by a widget,
 * notification, push or JumpCityEvent) is shown.
 */
public class MainFragment extends BaseFragment {

    private static final Logger logger = LoggerFactory.getLogger("MainFragment");

    private ViewPager pager;
    private CityPagerAdapter adapter;
    private TextView cityNameView;
    private TextView pageIndexView;
    private ImageView locationIcon;
    private WeatherAnimationView animationView;
    /** The cities the pages were built from, in page order. */
    private final List<City> cities = new ArrayList<>();
    /** The store's selection count when the pages last followed its selected city. */
    private int selections;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public String getTagName() {
        return "MAIN_FRAGMENT";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_fragment, container, false);
        pager = root.findViewById(R.id.city_pager);
        cityNameView = root.findViewById(R.id.tv_city_name);
        pageIndexView = root.findViewById(R.id.tv_page_index);
        locationIcon = root.findViewById(R.id.iv_location);
        animationView = root.findViewById(R.id.weather_animation);
        root.findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).toggleDrawer();
                }
            }
        });
        root.findViewById(R.id.iv_add_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCityActivity.start(requireActivity(), false);
            }
        });
        cities.clear();
        cities.addAll(CaiyunClient.getInstance().getCachedCities());
        selections = CaiyunClient.getInstance().getSelections();
        adapter = new CityPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
                playSky();
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showCity(CaiyunClient.getInstance().getCurrentCity());
        handleArguments(getArguments());
    }

    /** A widget or notification launch shows the widget city; a push shows its city and alert. */
    private void handleArguments(Bundle args) {
        if (args == null) {
            return;
        }
        String action = args.getString("action");
        if ("action_widget".equals(action) || "action_notification".equals(action)) {
            City widgetCity = CaiyunClient.getInstance().getWidgetCity();
            if (widgetCity != null) {
                showCity(widgetCity);
            }
        }
        Object push = args.getSerializable("PushNotification");
        if (push instanceof PushMessage) {
            PushMessage message = (PushMessage) push;
            for (City c : cities) {
                if (c.getCityId() != null && c.getCityId().equals(message.getCityId())) {
                    showCity(c);
                    break;
                }
            }
            if (("1".equals(message.getIsAlert()) || "true".equalsIgnoreCase(message.getIsAlert()))
                    && !TextUtils.isEmpty(message.getAlertMessage())) {
                WeatherAlertDialog dialog = new WeatherAlertDialog();
                dialog.setData(message.getAlertTitle(), R.drawable.screens_alert, message.getAlertMessage());
                dialog.show(getChildFragmentManager(), "WeatherAlertDialog");
            }
        }
        // Handled once; a later show of the tab keeps the page the user is on.
        args.remove("action");
        args.remove("PushNotification");
    }

    @Override
    public void onResume() {
        super.onResume();
        syncCities();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            EventBus.getDefault().post(new FragmentHiddenEvent(getCurrentCity()));
        } else {
            syncCities();
            handleArguments(getArguments());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        pager = null;
        adapter = null;
        animationView = null;
    }

    private static boolean sameCities(List<City> a, List<City> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).samePlace(b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the pages when the saved cities changed; then, or when a city was selected since,
     * shows the selected city.
     */
    private void syncCities() {
        if (adapter == null) {
            return;
        }
        List<City> saved = CaiyunClient.getInstance().getCachedCities();
        boolean changed = !sameCities(saved, cities);
        if (changed) {
            logger.info("cities changed: {} -> {}", cities.size(), saved.size());
            cities.clear();
            cities.addAll(saved);
            adapter.onCitiesUpdated(saved);
        }
        if (changed || selections != CaiyunClient.getInstance().getSelections()) {
            selections = CaiyunClient.getInstance().getSelections();
            showCity(CaiyunClient.getInstance().getCurrentCity());
        }
        updateTitle();
    }

    /** Turns to the page of that city (matched by key); an unknown city changes nothing. */
    public void showCity(City city) {
        if (city == null || pager == null) {
            return;
        }
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getKey().equals(city.getKey())) {
                pager.setCurrentItem(i, false);
                break;
            }
        }
        updateTitle();
    }

    /** The city of the page shown, or null without cities. */
    public City getCurrentCity() {
        if (adapter != null) {
            Fragment current = adapter.getCurrentFragment();
            if (current instanceof WeatherFragment && ((WeatherFragment) current).getCity() != null) {
                return ((WeatherFragment) current).getCity();
            }
        }
        if (pager != null && pager.getCurrentItem() < cities.size()) {
            return cities.get(pager.getCurrentItem());
        }
        return null;
    }

    /** The cached weather of the shown city. */
    public WeatherResponse getCurrentWeather() {
        City city = getCurrentCity();
        return city == null ? null : CaiyunClient.getInstance().getCachedWeather(city);
    }

    /** The weather animation plays the sky of the shown city's weather. */
    private void playSky() {
        WeatherResponse weather = getCurrentWeather();
        if (animationView != null && weather != null && weather.getRealtime() != null) {
            animationView.playWeather(WeatherTextUtils.getInstance().getRealTimeText(weather.getRealtime().getSkycon()));
        }
    }

    private void updateTitle() {
        if (pager == null || cityNameView == null) {
            return;
        }
        int index = pager.getCurrentItem();
        City city = index < cities.size() ? cities.get(index) : null;
        cityNameView.setText(city == null ? "" : city.getName());
        locationIcon.setVisibility(city != null && city.isLocation() ? View.VISIBLE : View.GONE);
        pageIndexView.setText(cities.size() > 1 ? (index + 1) + "/" + cities.size() : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpCityEvent(JumpCityEvent event) {
        syncCities();
        showCity(event.getCity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyCityEvent(ModifyCityEvent event) {
        syncCities();
    }

    /** A page's weather arrived: the background follows the shown city. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherUpdateEvent(WeatherUpdateEvent event) {
        playSky();
    }

    /** A widget or notification tap while the app runs: the home tab on the widget city. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetRefreshEvent(WidgetRefreshEvent event) {
        Bundle args = new Bundle();
        args.putString("action", "action_widget");
        showLaunch(args);
    }

    /** A push tapped while the app runs: as on a cold start, its city and alert. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessage(PushMessage message) {
        Bundle args = new Bundle();
        args.putSerializable("PushNotification", message);
        showLaunch(args);
    }

    private void showLaunch(Bundle args) {
        EventBus.getDefault().post(new HomeTab1Event());
        syncCities();
        handleArguments(args);
    }
}
