/*
 * Routes app launches. A view-URL intent that names an action is forwarded to a matching activity
 * of this app. A launch into an existing task from a widget, notification or push goes straight to
 * HomeActivity or AddCityActivity. Any other launch runs the splash sequence: weather database
 * check, then calendar database check, then the user agreement if not yet accepted, then the
 * splash ad with a 10-second delay and a location request. jumpToNext ends the sequence once, from
 * an ad callback, the delay, or a return after an ad click, and picks HomeActivity when cities
 * exist or AddCityActivity otherwise.
 */
package com.lorbevio.brise.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorbevio.brise.dialogs.UserAgreementDialog;
import com.lorbevio.brise.dialogs.UserAgreementSpanDialog;
import com.lorbevio.brise.events.PushMessage;
import com.lorbevio.brise.events.WidgetRefreshEvent;
import com.lorbevio.brise.model.DbInitViewModel;
import com.lorbevio.brise.model.DelayViewModel;
import com.lorbevio.brise.utils.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.ActivityTracker;
import com.elvedex.adcenter.advspace.SplashAdSpace;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.com.elvedex.manager.DataManager;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.location.LocationErrorEvent;
import com.elvedex.location.LocationEvent;
import com.elvedex.location.LocationHelper;
import com.elvedex.oppoimpl.OppoImpl;

import com.jaeger.library.StatusBarUtil;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import listener.AdSpaceListener;

import app.config.AppResources;

/**
 * 开屏页：等待数据库初始化，确认用户协议后展示开屏广告，再进入主页或添加城市页。
 */

public class SplashActivity extends BaseActivity {
    /**
     * Created in onCreate before any early return, so onDestroy can always dereference it.
     */
    Handler handler;
    private FrameLayout splashContainer;
    private LinearLayout skipGroup;
    ImageView appLogo;
    TextView appNameView;
    DbInitViewModel viewModel;

    /**
     * Its delayFinished signal is one of the paths into jumpToNext.
     */
    DelayViewModel splashModel;

    Logger logger = LoggerFactory.getLogger(SplashActivity.class.getSimpleName());
    /**
     * isResumedOnce is true only between onResume and onPause. Because onPause clears it, a resume
     * that follows a pause leads on only when adClicked is set.
     */
    public boolean isResumedOnce = false;
    public boolean isResumed = false;
    /** Set when the splash ad is tapped: coming back to the splash then leads on. */
    boolean adClicked = false;
    /**
     * The "action" string extra, used to route widget and notification launches and passed to
     * HomeActivity.
     */
    String action = null;
    /**
     * The intent's own action, compared against the push action string.
     */
    String intentAction = null;
    /**
     * Guards jumpToNext so the next screen is started at most once per activity instance.
     */
    boolean isLaunched = false;

    /**
     *
     * @return 如果已经显示了用户协议
     */
    private boolean showUserAgreement() {
        // Acceptance is persisted in FeatureSwitch. Once it is stored as true the dialog is
        // skipped and the caller starts the flow itself.
        boolean agreed = FeatureSwitch.getBoolean("yonghuxieyi", false);
        if (agreed){
            return false;
        }

        UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both flags are written on accept, here and in showExitDialog, before the app
                // context is initialised and the flow is started.
                FeatureSwitch.putBoolean("yonghuxieyi", true);
                FeatureSwitch.putBoolean("yonghuxieyi2", true);
                // AppContext.init runs on this accept path and on the exit dialog's accept path.
                AppContext.getInstance().init();
                startFlow();
            }
        });
        dialog.setNoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining is not final: a second dialog offers a choice between accepting and
                // leaving.
                showExitDialog();
            }
        });
        dialog.show();
        return true;
    }

    private void showExitDialog() {
        UserAgreementSpanDialog dialog = new UserAgreementSpanDialog(this);
        dialog.setNoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Finishing here ends the launch without starting any other screen.
                finish();

            }
        });
        dialog.setYesListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                FeatureSwitch.putBoolean("yonghuxieyi", true);
                FeatureSwitch.putBoolean("yonghuxieyi2", true);
                AppContext.getInstance().init();
                startFlow();
            }
        });
        dialog.show();
    }


    private void unregisterEventBus() {
        // Runs from both jumpToNext and onDestroy; the registration check makes the second call a
        // no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void handleUrlIntent(Intent intent) {
        try {
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        logger.debug("urlImpl:{}", uri.toString());
                        // Example: a view URI with query action=X&city=Y builds an intent for
                        // action X limited to this package, carrying extras action=X and city=Y.
                        String urlAction = uri.getQueryParameter("action");
                        Set<String> paramNames = uri.getQueryParameterNames();

                        if (!TextUtils.isEmpty(urlAction)) {// 解析自定义协议
                            Intent urlIntent = new Intent(urlAction);
                            // Limiting the intent to this app's package means only its own
                            // activities can match.
                            urlIntent.setPackage(CommonUtils.getAppPackageName(this));
                            PackageManager packageManager = getPackageManager();
                            List<ResolveInfo> apps = packageManager.queryIntentActivities(urlIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            // The intent is forwarded only if at least one activity matches and
                            // every match is exported; otherwise nothing happens and the splash
                            // sequence continues.
                            if (CommonUtils.isNotEmpty(apps) && allExported(apps)) {
                                if (CommonUtils.isNotEmpty(paramNames)) {
                                    // Every query parameter becomes a string extra, including the
                                    // action parameter itself.
                                    for (String key : paramNames) {
                                        String value = uri.getQueryParameter(key);
                                        logger.info("urlImpl putExtra,{}:{}", key, value);
                                        urlIntent.putExtra(key, value);
                                    }
                                } else {
                                    logger.info("urlImpl 没有参数");
                                }
                                startActivity(urlIntent);
                                // After this finish, onCreate returns straight away through its
                                // isFinishing check.
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean allExported(List<ResolveInfo> apps) {
        for (ResolveInfo info : apps) {
            // A match without activityInfo counts as not exported.
            if (info.activityInfo == null || !info.activityInfo.exported) {
                return false;
            }
        }
        return true;
    }

    /**
     * This is reached from ad callbacks, the delay timeout and onResume. The first call starts the
     * next screen and finishes this one; later calls do nothing. Unregistering first stops location
     * events from arriving afterwards.
     */
    private void jumpToNext() {
        logger.info("========================doNext page  onResume = {}", isResumed);
        if (isLaunched) {
            return;
        }
        isLaunched = true;
        unregisterEventBus();
        // Checked at jump time, so cities saved while the splash was showing count.
        if (CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCities())) {
            //推送
            if ("com.coloros.push.haiyan.internal".equals(intentAction)) {
                // Push extras are read as strings and handed to HomeActivity inside a PushMessage.
                Intent intent = getIntent();

                String cityid = intent.getStringExtra("cityid");// 城市天气ID
                String isAlert = intent.getStringExtra("isAlert");// 是否预警
                String alertColor = intent.getStringExtra("alertColor");// 预警颜色
                String alertTitle = intent.getStringExtra("alertTitle");// 预警标题
                String alertMessage = intent.getStringExtra("alertMessage");// 预警消息内容
                logger.info("push cityid =>：{},isAlert:{},alertColor:{},alertTitle:{},alertMessage:{}", cityid, isAlert, alertColor, alertTitle, alertMessage);


                HomeActivity.startWithPush(this, new PushMessage(cityid, isAlert, alertColor, alertTitle, alertMessage));
            } else {//其他来源，widget，通知。统一处理
                // Widget, notification and plain launches all pass the action extra, which is null
                // when the intent carried none.
                HomeActivity.startWithAction(this, action);
            }
        } else {//没有城市数据，进入添加页面
            // With no saved cities the add-city screen opens, with false as its flag.
            AddCityActivity.start(this, false);
        }
        finish();
    }


    private void startDbCheck() {
        // Starts the database chain: weatherDbReady leads to checkCalendarDb, and calendarDbReady
        // leads to the agreement and then the flow.
        viewModel.checkWeatherDb();
    }

    private void releaseAdManager() {
        try {
            // Any exception from releasing DataManager is printed and ignored.
            if (DataManager.getInstance() != null) {
                DataManager.getInstance().release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    private void initViews() {
        splashContainer = findViewById(AppResources.Id.splash_container);
        skipGroup = findViewById(AppResources.Id.skip_group);
        appLogo = findViewById(AppResources.Id.app_logo);
        Drawable appIcon = CommonUtils.getAppIcon(getPackageManager(), CommonUtils.getAppPackageName(this));
        appLogo.setImageDrawable(appIcon);
        appNameView = findViewById(AppResources.Id.tv_app_name);
        appNameView.setText(CommonUtils.getAppName(this));
    }

    private void showSplashAd() {
        // 10秒后无论广告结果如何都进入下一页
        splashModel.delay(10000L);
        // The container and skip controls are looked up again here as locals and handed to the ad
        // space.
        ViewGroup splashContainer = findViewById(AppResources.Id.splash_container);
        View skipGroup = findViewById(AppResources.Id.skip_group);
        TextView skipView = findViewById(AppResources.Id.skip_view);

        // Close, skip (the countdown's end) and timeout lead on; a shown ad stays until one of them
        // or the delay. A click does not lead on at once: coming back to the splash after it does.
        SplashAdSpace splashAdSpace = SplashAdSpace.create(this, splashContainer, skipGroup, skipView, new AdSpaceListener() {
            @Override
            public void onAdClose() {
                SplashActivity.this.jumpToNext();
            }

            @Override
            public void onAdClick(View clickView) {
                adClicked = true;
            }

            @Override
            public void onAdShow() {
                logger.info("开屏广告展示");
            }

            @Override
            public void onAdSkip() {
                SplashActivity.this.jumpToNext();
            }

            @Override
            public void onAdTimeout() {
                SplashActivity.this.jumpToNext();
            }
        });
        splashAdSpace.load();
    }


    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void requestPermissions() {
        //低于 Android 6.0 没有运行时权限申请，直接记为已允许读取手机状态。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            FeatureSwitch.putBoolean("hy_read_phone_state",true);
        }

        //有定位权限才定位。
        if(AppUtils.shouldAutoLocate()&&PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)){
            // Location is requested only when auto-locate is on and both coarse and fine location
            // are already granted; no permission prompt is made here. Results arrive as
            // LocationEvent or LocationErrorEvent, and both only dismiss the loading view.
            LocationHelper.getInstance().requestLocation(false);
            OppoImpl.getInstance().afterLocationRequest();
        }
    }

    private void startFlow(){
        // The ad and its 10-second fallback start before location is requested; both run only once
        // the agreement has been accepted.
        showSplashAd();
        requestPermissions();
    }

    @Override
    protected void onBaseInit() {
        super.onBaseInit();
        // Any value on delayFinished calls jumpToNext, whose isLaunched guard turns a late delay
        // into a no-op when an ad callback has already jumped.
        splashModel =  new ViewModelProvider(SplashActivity.this).get(DelayViewModel.class);
        splashModel.delayFinished.observe(SplashActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                jumpToNext();
            }
        });
        viewModel =  new ViewModelProvider(SplashActivity.this).get(DbInitViewModel.class);
        // Fires after the calendar check. If the agreement dialog is shown, the flow waits for its
        // accept button instead of starting here.
        viewModel.calendarDbReady.observe(SplashActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissLoading();
                //强制展示用户协议提示，同意才能继续。
                boolean showed = showUserAgreement();
                if (!showed) {
                    startFlow();
                }
            }
        });
        viewModel.weatherDbReady.observe(SplashActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // The calendar check is chained after the weather check, and the ad manager is
                // released at the same point.
                viewModel.checkCalendarDb();
                SplashActivity.this.releaseAdManager();
            }
        });
    }


    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void location(LocationEvent e) {
        // Location events only hide the loading view; routing never waits for them.
        dismissLoading();
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void locationError(LocationErrorEvent e) {
        dismissLoading();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLaunched = false;
        handler = new Handler(Looper.getMainLooper());
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        intentAction = intent.getAction();

        //解析标准Url。
        handleUrlIntent(intent);
        // handleUrlIntent finishes the activity when it forwarded the intent; returning here skips
        // the layout and event registration.
        if (isFinishing()) return;

        // When this activity is not the task root, the app already has a task. Widget,
        // notification and push launches in that case skip the splash sequence entirely.
        if (!isTaskRoot()) {
            logger.info("后台--启动");
            // Here a WidgetRefreshEvent is posted after a plain HomeActivity start, whereas
            // jumpToNext passes the action to HomeActivity instead.
            if ("action_widget".equals(action) || "action_notification".equals(action)) {
                if (CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCities())) {
                    HomeActivity.start(SplashActivity.this);
                    EventBus.getDefault().post(new WidgetRefreshEvent());
                } else {
                    AddCityActivity.start(this, false);
                }
                finish();
                return;
            }

            //推送
            if ("com.coloros.push.haiyan.internal".equals(intentAction)) {
                if (CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCities())) {
                    HomeActivity.start(SplashActivity.this);
                    String cityid = intent.getStringExtra("cityid");// 城市天气ID
                    String isAlert = intent.getStringExtra("isAlert");// 是否预警
                    String alertColor = intent.getStringExtra("alertColor");// 预警颜色
                    String alertTitle = intent.getStringExtra("alertTitle");// 预警标题
                    String alertMessage = intent.getStringExtra("alertMessage");// 预警消息内容
                    logger.info("push cityid-->：{},isAlert:{},alertColor:{},alertTitle:{},alertMessage:{}", cityid, isAlert, alertColor, alertTitle, alertMessage);
                    // Unlike jumpToNext, the push data is posted through EventBus after a plain
                    // HomeActivity start, rather than handed to startWithPush.
                    EventBus.getDefault().post(new PushMessage(cityid, isAlert, alertColor, alertTitle, alertMessage));
                } else {
                    AddCityActivity.start(this, false);
                }
                finish();
                return;
            }
        }


        // Order matters here. Event registration comes before any location request, views before
        // onBaseInit, and the observers in onBaseInit before startDbCheck can deliver results.
        setContentView(AppResources.Layout.main_activity);
        registerEventBus();
        initViews();
        setStatusBar();
        onBaseInit();
        startDbCheck();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the main-looper handler.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        unregisterEventBus();
        ActivityTracker.getInstance().remove(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed and never reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected void onPause() {
        super.onPause();
        isResumedOnce = false;
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // The first resume does nothing. After an ad tap, the next resume, on coming back from the
        // ad, calls jumpToNext.
        if (isResumedOnce || adClicked) {
            jumpToNext();
        }
        isResumedOnce = true;
    }
}
