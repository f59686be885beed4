/*
 * Runs the home screen: a drawer with a side menu plus a tab bar that swaps fragments inside one
 * holder view. showFragment maps a tag to a fragment and hands it to commitFragment, which hides
 * the current one and shows or adds the new one. showFragment then locks or unlocks the drawer and
 * selects the tab whose title matches. EventBus events drive navigation, city changes, widget and
 * notification refreshes, push setup and exit dialogs. The subscription is registered in onCreate
 * and dropped in onDestroy. onResume starts a polling handler and onStop halts it; onStop also
 * pushes cached weather to the widgets.
 */
package com.lorbevio.brise.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import resources.R;
import adspace.AdSpace;
import adconfig.AdConfig;

import com.lorbevio.brise.dialogs.NotificationDialog;
import com.lorbevio.brise.events.AqiClickEvent;
import com.lorbevio.brise.events.DaysSelectedEvent;
import com.lorbevio.brise.events.JumpCityEvent;
import com.lorbevio.brise.events.NotificationPermissionEvent;
import com.lorbevio.brise.events.PushMessage;
import com.lorbevio.brise.events.LocationClickEvent;
import com.lorbevio.brise.events.LocationPermissionEvent;
import com.lorbevio.brise.fragments.AqiFragment;
import com.lorbevio.brise.fragments.DetailFragmentFactory;
import com.lorbevio.brise.fragments.LeftMenuFragment;
import com.lorbevio.brise.fragments.MainFragment;
import com.lorbevio.brise.fragments.TabAqiFragment;
import com.lorbevio.brise.fragments.TabNewsFragment;
import com.lorbevio.brise.handler.PollingHandler;
import com.lorbevio.brise.model.push.HwPushModel;
import com.lorbevio.brise.model.push.OppoPushModel;
import com.lorbevio.brise.presenters.PresenterManager;
import com.lorbevio.brise.utils.DateUtils;
import com.lorbevio.brise.utils.IndexItemClickHelper;
import com.lorbevio.brise.utils.StatusBarHelper;
import com.lorbevio.brise.views.ExitDialogView;
import com.lorbevio.brise.views.MarketScoreExitWindow;
import com.lorbevio.brise.views.WeatherAnimationView;
import com.lorbevio.brise.widgets.helper.CityHelper;
import com.lorbevio.brise.widgets.notification.NotificationHelper;
import com.lorbevio.brise.widgets.services.AppWidgetUpdateService;
import com.lorbevio.brise.widgets.services.NotificationService;
import com.lorbevio.point.PointTracker;
import com.google.android.material.tabs.TabLayout;
import com.hy.mainui.fragments.CalendarFragment;
import com.elvedex.SdkInitializer;
import com.elvedex.adcenter.advspace.AdSpaceManager;
import com.elvedex.addata.AdConfigModel;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.caiyundata.responses.weather.WeatherResponse;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseFragment;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.events.AddWidgetEvent;
import com.elvedex.common.events.AppWidgetNotifiEvent;
import com.elvedex.common.events.DieWithDignityEvent;
import com.elvedex.common.events.HomeActivityEvent;
import com.elvedex.common.events.HomeTab1Event;
import com.elvedex.common.events.ModifyCityEvent;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.events.ExitChAppEvent;
import com.elvedex.events.ExitChFailEvent;
import com.elvedex.events.ExitDialogDismissEvent;
import com.elvedex.events.MiniProgramEvent;
import com.elvedex.location.LocationEvent;
import com.elvedex.video.VideoPlayerActivity;
import com.umeng.analytics.MobclickAgent;

import cn.norbelix.module.tts.TtsPlayer;

import androidx.annotation.Nullable;

import pushtag.PushTagEvent;
import crash.CrashReporter;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeActivity extends BaseActivity {
    /**
     * Boolean extra set only by startFromFlash; handleIntent checks it and runs handleFlashIntent
     * when it is true.
     */
    private static final String FROM_FLASH_EXTRA = "INTENT_FROM_FLASH";
    private static final String VIDEO_PERMISSION_CHECK = "VIDEO_CHECK_PERMISSION";
    public static final int TYPE_AQI = 2;
    public static final int TYPE_TAB_AQI = 3;

    static Logger LOGGER = LoggerFactory.getLogger("HomeActivity");
    DrawerLayout drawerLayout;
    /**
     * 首屏内容部分
     */
    BaseFragment mainFragment;
    /**
     * Fragments are cached here after first creation so that returning to a tab reuses the same
     * instance instead of building a new one.
     */
    BaseFragment tabDetailFragment;
    /**
     * Shared by both AQI tags, "AqiAqalityFragment" and "TabAqiFragmentClassStyle", so whichever
     * AQI fragment is created first serves both tags afterwards.
     */
    BaseFragment aqiFragment;
    BaseFragment extraFragment;
    Fragment spareFragmentI, spareFragmentJ;
    BaseFragment calendarFragment;
    /**
     * The fragment currently shown in the holder; commitFragment hides it before showing the next
     * one, and onBackPressed compares it with mainFragment.
     */
    Fragment currentFragment;
    ViewGroup fragmentHolder;
    TabLayout tabLayout;
    /**
     * 侧滑菜单部分
     */
    private LeftMenuFragment leftMenuFragment;
    private AdConfigModel adConfigModel;
    private OppoPushModel oppoPushModel;
    private HwPushModel hwPushModel;
    /**
     * Copied from the "action" extra in onCreate; only "action_widget" and "action_notification"
     * change what the main fragment receives.
     */
    String action;

    StatusBarHelper statusBarHelper;
    PopupWindow popupWindow;
    ExitDialogView exitDialog;
    MarketScoreExitWindow exitWindow;
    /**
     * Polling handler on the main looper; onResume starts it with a delayed message and onStop and
     * onDestroy stop it and clear its queue.
     */
    PollingHandler uiHandler = new PollingHandler(Looper.getMainLooper());
    /**
     * Main-thread handler for delayed UI work such as onWeatherDetail; its queue is cleared in
     * onSaveInstanceState and onDestroy.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as true, then onCreate overwrites it through initBdNewsFlag with a random draw
     * against a weight from CaiyunClient.
     */
    private boolean isBdNews = true;

    /**
     * Request code matched in onActivityResult, which then re-reads the system notification
     * permission.
     */
    public static final int REQUEST_NOTIFICATION = 1;

    /**
     * Any exception thrown while fetching the VIP info counts as "not VIP", so callers never see
     * an error from this check.
     */
    private boolean isCaiyunVip() {
        try {
            return CaiyunClient.getInstance().getVipInfo().isVip();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ViewModelProvider(this) scopes every model to this activity, so the same instances survive
     * configuration changes; the push models must exist before any push event arrives.
     */
    private void initViewModels() {
        // 广告配置
        adConfigModel = new ViewModelProvider(this).get(AdConfigModel.class);
        // The observer is empty, so loading the ad config here only fills the LiveData for other
        // observers of the same model.
        adConfigModel.adConfigLiveData.observe(this, new Observer<AdConfig>() {
            @Override
            public void onChanged(AdConfig adConfig) {
            }
        });
        adConfigModel.loadAdConfig();
        oppoPushModel = new ViewModelProvider(this).get(OppoPushModel.class);
        hwPushModel = new ViewModelProvider(this).get(HwPushModel.class);
        // The video card plays what VideoModel saves in CaiyunClient.
        new ViewModelProvider(this).get(com.elvedex.models.VideoModel.class).loadVideo();
    }

    private void initAdsBanner() {

    }

    private void initPermissions() {
    }

    private void initListeners() {

    }

    private void showAd() {

        // Builds the ad space with listener callbacks that do nothing, then starts loading it
        // straight away through load().
        AdSpaceManager.show(this, new AdSpace.AdSpaceListener() {
            @Override
            public void onAdOpen() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick(View view) {
            }
        }).load();

    }

    private void registerBus() {
        // The guard matters because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LOGGER.info("businfo home register");
        }
    }

    /**
     * 打点
     */
    private void reportAppAlive() {
        // The hour comes from the device's local time, in the range 0 to 23; for example, at 14:05
        // the event carries hourInDay="14时".
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Map<String, String> params = new HashMap<String, String>();
        params.put("hourInDay", hour + "时");
        PointTracker.track("app_alive", params);
    }

    /**
     * Tabs are matched by their displayed text, not by their position, so renaming a tab (as
     * initView does in calendar style) changes which branch handles it.
     */
    private void initTabs() {
        final String tabHome = getString(R.string.tab_1);
        final String tabDetail = getString(R.string.tab_2);
        final String tabAqi = getString(R.string.tab_3);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String text = tab.getText().toString();
                if (tabHome.equals(text)) {
                    // The currentFragment checks stop a tab from being shown again when
                    // showFragment itself selects the tab after switching fragments.
                    if (currentFragment == null || currentFragment != mainFragment) {
                        showFragment("MAIN_FRAGMENT", null);
                   }
                } else if (tabDetail.equals(text)) {
                    if (currentFragment == null || currentFragment != tabDetailFragment) {
                        Bundle bundle = new Bundle();
                        // The detail tab always opens on the date index for offset 0 when it is
                        // picked from the tab bar.
                        String date = DateUtils.getDateIndex(0);
                        bundle.putString("DATE_INDEX", date);
                        showFragment("TabDetailFragment", bundle);
                    }
                } else if (tabAqi.equals(text)) {
                    // 空气质量
                    if (CommonUtils.isCalendarStyle()) {
                        if (currentFragment == null || currentFragment != aqiFragment) {
                            showFragment("TabAqiFragmentClassStyle", null);
                        }
                    } else {
                        if (currentFragment == null || currentFragment != aqiFragment) {
                            showFragment("AqiAqalityFragment", null);
                        }
                    }
                } else if (getString(R.string.tab_4).equals(text)) {
                    // This branch has no currentFragment guard. When showFragment selects the news
                    // tab, this calls showFragment again, and that second pass finds the tab
                    // already selected, so the loop stops there.
                    showFragment(TabNewsFragment.TAG, null);
                } else if ("万年历".equals(text)) {
                    if (currentFragment == null || currentFragment != calendarFragment) {
                        showFragment("CalendarFragment", null);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * commitNow attaches the menu fragment synchronously, so leftMenuFragment.getActivity() is
     * non-null by the time handleFlashIntent runs later in onCreate.
     */
    private void initLeftMenu() {
        leftMenuFragment = LeftMenuFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.left_menu, leftMenuFragment);
        transaction.commitNow();
    }

    /**
     * Resolves a fragment in three steps: first the one the FragmentManager holds under the tag,
     * then the cached field, then a new instance. After showing it, the method uses titleName to
     * set the drawer lock and the selected tab. An unknown tag leaves fg null, so commitFragment
     * does nothing, and the drawer is locked because the title is empty. Exceptions are reported
     * to CrashReporter and never rethrown.
     */
    private void showFragment(String fragmentName, Bundle bundle) {

        try {
            FragmentManager fm = getSupportFragmentManager();
            // Flushes earlier commitAllowingStateLoss transactions so that findFragmentByTag can
            // see fragments added by them.
            fm.executePendingTransactions();
            Fragment fg = fm.findFragmentByTag(fragmentName);
            String titleName = "";
            switch (fragmentName) {
                case "MAIN_FRAGMENT":
                    if (fg == null) {
                        if (mainFragment == null) {
                            mainFragment = MainFragment.newInstance();
                        }
                        fg = mainFragment;
                    }
                    titleName = getString(R.string.tab_1);
                    break;
                case "TabDetailFragment":
                    if (fg == null) {
                        if (tabDetailFragment == null) {
                            tabDetailFragment = DetailFragmentFactory.newInstance();
                        }
                        fg = tabDetailFragment;
                    }
                    titleName = getString(R.string.tab_2);
                    break;
                case "AqiAqalityFragment":
                    if (fg == null) {
                        if (aqiFragment == null) {
                            aqiFragment = AqiFragment.newInstance();
                        }
                        fg = aqiFragment;
                    }
                    titleName = getString(R.string.tab_3);
                    break;
                case "TabAqiFragmentClassStyle":
                    if (fg == null) {
                        if (aqiFragment == null) {
                            aqiFragment = TabAqiFragment.newInstance();
                        }
                        fg = aqiFragment;
                    }
                    titleName = getString(R.string.tab_3);
                    break;
                case "CalendarFragment":
                    // Unlike the other cases, the calendar case ignores the tag lookup and always
                    // uses the cached field.
                    if (calendarFragment == null) {
                        calendarFragment = CalendarFragment.create();
                    }
                    fg = calendarFragment;
                    titleName = "万年历";
                    break;
                case TabNewsFragment.TAG:
                    if (fg == null) {
                        // The news fragment is not cached in a field; it is reused only while the
                        // FragmentManager still holds it under TabNewsFragment.TAG.
                        fg = TabNewsFragment.newInstance();
                    }
                    titleName = getString(R.string.tab_4);
                    break;
            }
            commitFragment(fg, bundle, fragmentName);
            // The side drawer can be swiped open only while the home tab is showing; every other
            // tab locks it closed.
            if (titleName != null && titleName.equals(getString(R.string.tab_1))) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            // select the tab whose title matches the shown fragment
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // The !tab.isSelected() check keeps the listener from firing again for a tab that
                // is already selected.
                if (tab != null && tab.getText() != null && tab.getText().equals(titleName) && !tab.isSelected()) {
                    tab.select();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashReporter.log("showFragment:" + ex.getMessage());
        }
    }

    /**
     * Replaces the calling activity: the caller is finished right after HomeActivity is started.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    /**
     * The push message travels as a Serializable extra, and onCreate forwards it to the main
     * fragment.
     */
    public static void startWithPush(Activity activity, PushMessage message) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("PushNotification", message);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * A null or empty action adds no extra, so onCreate reads null and passes no action bundle.
     */
    public static void startWithAction(Activity activity, String action) {
        Intent intent = new Intent(activity, HomeActivity.class);
        if (!TextUtils.isEmpty(action)) {
            intent.putExtra("action", action);
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Unlike the other start helpers, this one leaves the caller running and only marks the intent
     * so that handleIntent runs handleFlashIntent.
     */
    public static void startFromFlash(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(FROM_FLASH_EXTRA, true);
        activity.startActivity(intent);
    }

    public static void playVideo(FragmentActivity context, String videoPath, String title) {
        VideoPlayerActivity.start(context, videoPath, title);
    }

    /**
     * Plays the text through the TTS player and reports right away whether playback started;
     * listener must be non-null.
     */
    public static void speak(FragmentActivity context, String text, String tag, OnSpeakResultListener listener) {
        speakText(context, text, tag, listener);
    }

    /**
     * For ACTION_VIEW intents with data, the "tab" query parameter picks the fragment: 0 gives
     * home, 1 gives detail, and any other number gives the AQI fragment. If "tab" is missing or
     * empty, the intent changes nothing, even when it has a "cityid". Parse errors are printed and
     * swallowed. The flash extra is checked for every intent, whatever its action.
     */
    private void handleIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    LOGGER.debug("urlImpl:{}", uri.toString());
                    String tab = uri.getQueryParameter("tab");
                    String cityid = uri.getQueryParameter("cityid");
                    LOGGER.debug("urlImpl,参数解析，tab:{},cityid:{}", tab, cityid);
                    if (!TextUtils.isEmpty(tab)) {
                        int tabIndex = NumberUtils.parseInt(tab, 0);
                        String withTag = tabIndex == 0 ? "MAIN_FRAGMENT" : (tabIndex == 1 ? "TabDetailFragment" : "AqiAqalityFragment");
                        Bundle bundle = null;
                        if (tabIndex == 1) {
                            bundle = new Bundle();
                            final String index = DateUtils.getDateIndex(0);
                            bundle.putString("DATE_INDEX", index);
                        }
                        // A cityid that matches a saved city replaces the bundle with that city's
                        // list position. For example, with tab=0&cityid matching the third city,
                        // DATE_INDEX becomes "2" for the home fragment.
                        if (!TextUtils.isEmpty(cityid)) {
                            if (CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCityList())) {
                                for (int i = 0; i < CaiyunClient.getInstance().getCityList().size(); i++) {
                                    City c = CaiyunClient.getInstance().getCityList().get(i);
                                    if (cityid.equals(c.getCityId())) {
                                        bundle = new Bundle();
                                        bundle.putString("DATE_INDEX", i + "");
                                        LOGGER.debug("urlImpl,bundle putIndx:{}", i);
                                        break;
                                    }
                                }
                            }
                        }
                        showFragment(withTag, bundle);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            LOGGER.info("不是Intent.ACTION_VIEW，action：{} ", intent.getAction());
        }

        if (intent.getBooleanExtra(FROM_FLASH_EXTRA, false)) {
            handleFlashIntent();
        }
    }

    /**
     * Callback for speak; it is invoked synchronously on the caller's thread with the result of
     * startPlay.
     */
    public interface OnSpeakResultListener {
        public void onResult(boolean result);
    }

    private static void speakText(FragmentActivity context, String text, final String tag, OnSpeakResultListener listener) {
        boolean result = TtsPlayer.getInstance(context).startPlay(text, tag);
        listener.onResult(result);
    }

    /**
     * Hides the previous fragment and shows the new one in the same transaction, so only one
     * fragment is visible in the holder. currentFragment changes before the commit, and a null fg
     * returns early without touching it. commitAllowingStateLoss lets this run after state has
     * been saved, where a plain commit would throw.
     */
    private void commitFragment(Fragment fg, Bundle args, String tag) {
        if (fg == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        currentFragment = fg;
        // Arguments are set only when a bundle is given, so calls with null keep whatever
        // arguments the fragment already has.
        if (args != null) {
            fg.setArguments(args);
        }
        try {
            // The fragment is added under its tag only on first use; one already added or already
            // registered under the tag is only shown, so a tag is never added twice.
            if (!currentFragment.isAdded() && fm.findFragmentByTag(tag) == null) {
                // setMaxLifecycle RESUMED lets the newly added fragment reach the resumed state
                // along with the activity.
                transaction.add(R.id.fragment_holder, currentFragment, tag).setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED).show(currentFragment).commitAllowingStateLoss();
            } else {
                transaction.show(currentFragment).commitAllowingStateLoss();
            }
        } catch (Exception ex) {
            CrashReporter.log("doShowFragment exception: " + ex.getMessage());
        }
    }

    /**
     * Order matters here. The bus is registered before the PushTagEvent post, initView runs before
     * setStatusBar and initTabs because they need the drawer and tab views, and the left menu is
     * committed before handleFlashIntent uses it. initTabs runs before the first showFragment so
     * that its tab selection reaches the listener.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // Records when the home screen was last created; it is stored under LAST_LAUNCHER_TIME in
        // milliseconds.
        FeatureSwitch.putLong("LAST_LAUNCHER_TIME", System.currentTimeMillis());
        action = getIntent().getStringExtra("action");
        WeatherAnimationView.refreshAnimationUrls();
        registerBus();
        initBdNewsFlag();
        initView();
        initListeners();
        setStatusBar();
        initLeftMenu();
        initViewModels();
        initAdsBanner();
        // Runs on every creation. A launch through startFromFlash runs it a second time from
        // handleIntent below.
        handleFlashIntent();
        initTabs();

        Bundle bundle = null;
        if ("action_widget".equals(action) ||
                "action_notification".equals(action)) {
            bundle = new Bundle();
            bundle.putString("action", action);
            LOGGER.info("widget city");
        }
        // When both an action and a push message are present, the push bundle replaces the action
        // bundle, so only the push message reaches the main fragment.
        Serializable pushMessage = getIntent().getSerializableExtra("PushNotification");
        if (pushMessage != null && pushMessage instanceof PushMessage) {
            bundle = new Bundle();
            bundle.putSerializable("PushNotification", pushMessage);
            LOGGER.info("push city");
        }

        showFragment("MAIN_FRAGMENT", bundle);
        handleIntent(getIntent());
        // Posting this right after registration makes onOppoPushTagEvent start both push models
        // during creation.
        EventBus.getDefault().post(new PushTagEvent());
        isBdNews();
        SdkInitializer.getInstance().init(this);

        //打点
        reportAppAlive();

        showAd();
    }

    /**
     * If the auto-add-widget prompt is shown, notifications are opened through the menu fragment's
     * activity. Otherwise the app checks its existing widgets instead.
     */
    private void handleFlashIntent() {
        boolean shown = NotificationHelper.showAutoAddWidget(this);
        if (shown) {
            NotificationHelper.openNotification(leftMenuFragment.getActivity());
        } else {
            CityHelper.checkWidgets(this);
        }
    }

    private void initView() {
        try {
            fragmentHolder = findViewById(R.id.fragment_holder);
            statusBarHelper = StatusBarHelper.create(this);
            statusBarHelper.start();
            drawerLayout = findViewById(R.id.drawer_layout);
            tabLayout = findViewById(R.id.tab_layout);
            // In calendar style the second tab is renamed, so tab selection and showFragment route
            // it to CalendarFragment instead of the detail fragment.
            if (CommonUtils.isCalendarStyle()) {
                tabLayout.getTabAt(1).setText("万年历");
            }
        } catch (Exception e) {
            LOGGER.error(".................initView 报错,{}", e);
        }
    }


    private void setStatusBar() {
        try {
            com.jaeger.library.StatusBarUtil.setTransparentForDrawerLayout(this, drawerLayout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Flips the left drawer between open and closed based on its current state.
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void dieWithDignity(DieWithDignityEvent event) {
        LOGGER.info("自行了断了");
        finish();
    }

    /**
     * A location update restarts the alert and import work of both push models, just as a push tag
     * event or a city change does.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void location(LocationEvent locationEvent) {
        oppoPushModel.startAlert();
        oppoPushModel.startImport();
        hwPushModel.startAlert();
        hwPushModel.startImport();
    }

    /**
     * Back is handled in order of priority: first close an open drawer, then return from another
     * tab to home, and only on the home tab dismiss any exit dialog and show the exit window over
     * the drawer layout.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            LOGGER.info("exit -1");
            return;
        } else if (currentFragment != mainFragment) {
            LOGGER.info("exit -2");
            showFragment("MAIN_FRAGMENT", null);
            return;
        }

        // 有关闭的对话框,先关闭了
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        exitWindow = MarketScoreExitWindow.create(this);
        ViewGroup parent = findViewById(R.id.drawer_layout);
        exitWindow.show(parent);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onExitDialogDismiss(ExitDialogDismissEvent event) {
        // 有关闭的对话框,先关闭了
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onExitChFailEvent(ExitChFailEvent event) {
        // reload is called only while the dialog is showing; with no dialog or a hidden one, the
        // event is ignored.
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.reload();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onExitChAppEvent(ExitChAppEvent event) {
        // 有关闭的对话框,先关闭了
        if (null != exitDialog && exitDialog.isShowing()) {
            exitDialog.dismiss();
            exitDialog = null;
        }
        // The dialog is closed in every case, but the activity finishes only when the event asks
        // for it.
        if (event.shouldFinish()) {
            finish();
        }
    }


    /**
     * Cleans up shared state: it clears the CaiyunClient cache, unregisters from the bus, stops
     * TTS and both handlers, releases the status bar helper and notifies the analytics SDK that
     * the process is being killed. Each step runs inside one try block, so a failure ends the
     * cleanup at that point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            handler.removeCallbacksAndMessages(null);
            // Once handler is nulled here, nothing else can post to it.
            handler = null;
            CaiyunClient.getInstance().clear();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
                LOGGER.info("businfo home unregister");
            }
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
            TtsPlayer.getInstance(this).stopPlay();
            uiHandler.setRunning(false);
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
            statusBarHelper.release();
            MobclickAgent.onKillProcess(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LOGGER.info("onActivityResult,requestCode:{},resultCode{}", requestCode, resultCode);
        // After the user returns from the notification settings screen, the app setting is matched
        // to the system permission and a NotificationPermissionEvent tells other listeners about
        // it.
        if (requestCode == REQUEST_NOTIFICATION) {
            final boolean enable = NotificationManagerCompat.from(this).areNotificationsEnabled();
            if (enable) {
                LOGGER.info("onActivityResult,requestCode  openNotification");
                NotificationHelper.openNotification(this);
            } else {
                NotificationHelper.closeNotification(this);
            }
            EventBus.getDefault().post(new NotificationPermissionEvent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent that reaches an existing instance is handled the same way as the launch
        // intent, including the deep link and flash checks.
        handleIntent(intent);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onHomeActivityEvent(HomeActivityEvent event) {
        try {
            // Does nothing while the city list is empty. Otherwise it relaunches with the flash
            // flag, switches to home, shows the first saved city and closes the drawer; exceptions
            // are swallowed.
            if (CaiyunClient.getInstance() != null && CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCityList())) {
                startFromFlash(this);
                showFragment("MAIN_FRAGMENT", null);
                if (mainFragment != null) {
                    ((MainFragment) mainFragment).showCity(CaiyunClient.getInstance().getCityList().get(0));
                    LOGGER.info("closeMenu1");
                    setDrawerOpen(false);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onOppoPushTagEvent(PushTagEvent event) {
        oppoPushModel.startAlert();
        oppoPushModel.startImport();
        hwPushModel.startAlert();
        hwPushModel.startImport();
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onHomeTab1Event(HomeTab1Event event) {
        try {
            showFragment("MAIN_FRAGMENT", null);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.log("onHomeTab1Event:" + e.getMessage());
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onJumpCityEvent(JumpCityEvent event) {
        // The drawer is closed only once the main fragment exists.
        if (mainFragment != null) {
            LOGGER.info("closeMenu2");
            setDrawerOpen(false);
        }
    }

    /**
     * Called after the city list changes. An empty list sends the user to add a city. Then either
     * the notification service or, only if widgets exist, the widget update service is started,
     * never both. Both push models are restarted, and the menu is closed if the event asks for it.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onModifyCityEvent(ModifyCityEvent event) {
        LOGGER.info("oNModifyCity begin:{}", System.currentTimeMillis());
        dismissLoading();
        LOGGER.info("修改城市列表");
        if (!CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCityList())) {
            AddCityActivity.start(this, false);
        }
        LOGGER.info("oNModifyCity end:{}", System.currentTimeMillis());
        if (NotificationHelper.isNotificationOpen(this)) {
            Log.e("LXL", "启动NotificationService 城市列表更新触发");
            NotificationService.start(this);
        } else {
            if (CityHelper.hasWidgets(this)) {
                AppWidgetUpdateService.start(this);
            }
        }
        oppoPushModel.startAlert();
        oppoPushModel.startImport();
        hwPushModel.startAlert();
        hwPushModel.startImport();

        if (event.shouldCloseMenu()) {
            setDrawerOpen(false);
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onMiniProgramEvent(MiniProgramEvent event) {
        // The status bar helper is refreshed whenever a mini-program event arrives.
        statusBarHelper.refresh();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts null under the key the fragment framework uses for its saved state, so that state
        // is not carried into a recreated activity; onCreate then builds the main fragment again.
        outState.putParcelable("android:support:fragments", null);
        // Drops pending delayed work, such as a queued onWeatherDetail switch, so it cannot run
        // after state has been saved.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the app goes to the background, widgets and the open notification are refreshed
        // from the cached weather of the widget city. Nothing is refreshed when there is no widget
        // city or no cached weather for it.
        City city = CityHelper.getWidgetCity();
        if (city != null) {
            WeatherResponse resp = CaiyunClient.getInstance().getWeather(city);
            if (resp != null) {
                CityHelper.updateWidgets(this, city, resp);
                if (NotificationHelper.isNotificationOpen(this)) {
                    NotificationHelper.refreshNotification(this);
                }
            }
        }
        // Stops polling while the activity is not visible; onResume starts it again.
        uiHandler.setRunning(false);
        uiHandler.removeCallbacksAndMessages(null);
        PresenterManager.release();

    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAppWidgetNotifiRefreshEvent(AppWidgetNotifiEvent event) {
        // Refreshes only when the event's cityId equals the widget city's id. The widgets and the
        // notification are each updated only if they exist or are open.
        City widgetCity = CityHelper.getWidgetCity();
        if (widgetCity == null)
            return;
        try {
            if (widgetCity.getCityId() != null && widgetCity.getCityId().equals(event.cityId)) {
                if (CityHelper.hasWidgets(this)) {
                    CityHelper.updateWidgets(this, widgetCity, CaiyunClient.getInstance().getWeather(widgetCity));
                }
                if (NotificationHelper.isNotificationOpen(this)) {
                    NotificationHelper.updateNotification(this, CaiyunClient.getInstance().getWeather(widgetCity));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onWeatherDetail(DaysSelectedEvent event) {
        // The switch to the detail tab runs 60 ms later on the main looper. The event's date index
        // is used as DATE_INDEX, and errors are printed rather than thrown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATE_INDEX", event.getDateIndex());
                    showFragment("TabDetailFragment", bundle);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }, 60);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Resets the index item click helper each time the activity pauses.
        IndexItemClickHelper.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The notification service is started again on every resume while the app notification is
        // turned on.
        if (NotificationHelper.isNotificationOpen(this)) {
            Log.e("LXL", "启动NotificationService onResume");
            NotificationService.start(this);
        }

        uiHandler.setRunning(true);
        uiHandler.removeCallbacksAndMessages(null);
        // Clearing the queue first leaves exactly one pending message, what 0 from now, which
        // fires 15000 ms (15 s) after resume.
        uiHandler.sendEmptyMessageDelayed(0, 15000);
    }

    /**
     * Acts only when the drawer's current state differs from the requested one, so repeated calls
     * do nothing.
     */
    public void setDrawerOpen(boolean open) {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT) && !open) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (!drawerLayout.isDrawerOpen(Gravity.LEFT) && open) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }


    /** The city Home shows when the activity is Home, else the selected city. */
    public static City currentCity(Activity activity) {
        // Falls back to CaiyunClient's current city when the caller is not a HomeActivity, when
        // the main fragment does not exist yet, or when it has no city.
        City city = activity instanceof HomeActivity ? ((HomeActivity) activity).getCurrentCity() : null;
        return city != null ? city : CaiyunClient.getInstance().getCurrentCity();
    }

    public City getCurrentCity() {
        if (null != mainFragment) {
            // The cast holds because mainFragment is only ever assigned from
            // MainFragment.newInstance.
            return ((MainFragment) mainFragment).getCurrentCity();
        }
        return null;
    }

    /**
     * Returns null until the main fragment has been created; otherwise the main fragment supplies
     * the weather.
     */
    public WeatherResponse getCurrentWeather() {
        if (null != mainFragment) {
            return ((MainFragment) mainFragment).getCurrentWeather();
        }
        return null;
    }


    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onRealTimeDetail(LocationClickEvent event) {
        City c = event.getCity();
        String address = "";
        // Only location-based cities get an address, built from province, city and district joined
        // with no separator. Other cities pass an empty string.
        if (c != null && c.isLocation()) {
            address = c.getProvince() + c.getCityName() + c.getDistrict();
        }
        String lat = "";
        // A null city passes empty latitude and longitude strings to the radar screen.
        if (c != null) {
            lat = c.getLat();
        }
        String lng = "";
        if (c != null) {
            lng = c.getLng();
        }
        RadarMapActivity.start(this, event.getType(), address, lat, lng);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAqiDetail(AqiClickEvent event) {
        // 空气质量
        showFragment("AqiAqalityFragment", null);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void requestLocationPermission(LocationPermissionEvent event) {
    }

    /**
     * Does nothing while the notification dialog is visible or below API 26 (Android O). Any error
     * from the prompt is swallowed.
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onAddWidgetEvent(AddWidgetEvent event) {
        if (!NotificationDialog.visible) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LOGGER.info("onAddWidgetEvent  showAutoAddWidget");
                    NotificationHelper.showAutoAddWidget(this);
                }
            } catch (Exception ex) {
            }
        } else {
            LOGGER.info("onAddWidgetEvent  notifi is showing");
        }
    }


    /**
     * Math.random() returns values in [0, 1), so the flag is true with a probability close to the
     * weight. For example, a weight of 0.3 gives about 30% true, a weight of 1 or more always
     * gives true, and a negative weight always gives false.
     */
    public void initBdNewsFlag() {
        final double bdNewsWeight = CaiyunClient.getInstance().getBdNewsWeight();
        double rad = Math.random(); // 0 <= rad < 1.0
        LOGGER.info("bdNewsWeight = {},rad={}", bdNewsWeight, rad);
        if (rad <= bdNewsWeight) {
            isBdNews = true;
        } else {
            isBdNews = false;
        }
    }

    /**
     * Returns the flag drawn in onCreate by initBdNewsFlag and logs it.
     */
    public boolean isBdNews() {
        LOGGER.info("isBdNews:{}", isBdNews);
        return isBdNews;
    }
}
