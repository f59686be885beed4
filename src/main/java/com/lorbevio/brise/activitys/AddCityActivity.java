/*
 * Lets the user choose a city to follow by drilling down through province, city and district
 * lists, by tapping a hot city, by searching, or by locating the device. Each level is a
 * CityListFragment tagged with its level name. showFragment adds each fragment once and afterwards
 * only hides and shows it, while currentLevel and the selected fields record the position and
 * onBackPressed walks back up. The city database must be installed before any list appears, so
 * onCreate either builds the page at once or installs the database on a background thread and
 * waits for DbInstallEvent. A chosen city is added to the client's list and HomeActivity is
 * started; a JumpCityEvent is posted only when addCity returns false.
 */
package com.lorbevio.brise.activitys;

import app.config.AppResources;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevio.brise.dialogs.LocationPermissionDialog;
import com.lorbevio.brise.dialogs.LoadingToastDialog;
import com.lorbevio.brise.events.DbInstallEvent;
import com.lorbevio.brise.events.JumpCityEvent;
import com.lorbevio.brise.fragments.CityListFragment;
import com.blankj.utilcode.util.PermissionUtils;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.common.DbManager;
import com.elvedex.common.SystemBars;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.location.LocationFailedEvent;
import com.elvedex.location.LocationHelper;
import com.elvedex.location.LocationSuccessEvent;
import com.jaeger.library.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

import tips.TipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/****
 * 选择城市，设置添加城市
 ****/
public class AddCityActivity extends BaseActivity {
    private TextView titleTextView;
    private ImageView backView;
    private View searchLayout;

    FragmentManager fragmentManager;

    Logger logger = LoggerFactory.getLogger("AddCityActivity");
    //当前是哪个层级的城市
    private String currentLevel = "province";


    /** 选择的是哪个省份 */
    public String selectedProvince;
    /** 选择的是哪个城市 */
    public String selectedCity;
    /** 选择的是哪个区 */
    public String selectedDistrict;

    /****选择后直接进入区县层级的省级地区**/
    static List<String> municipalities = new ArrayList<>(Arrays.asList("北京市","上海市","天津市","重庆市","澳门特别行政区"));


    /**
     * Maps a level name to its title. Any other string leaves the title unchanged.
     */
    private void updateTitle(String level){
        switch (level){
            case "province":
                showDefaultTitle();
                break;
            case "city":
                showCityTitle();
                break;
            case "district":
                showDistrictTitle();
                break;
        }
    }

    private void showCityTitle(){
        titleTextView.setText(selectedProvince);
    }

    private void showDistrictTitle(){
        titleTextView.setText(selectedCity);
    }

    private void showDefaultTitle(){
        titleTextView.setText("添加城市");
    }

    /**
     * Builds a centered toast from a custom layout, showing a done icon and the text for a
     * successful location.
     */
    private void showLocationSuccessToast(){
        //提示框
        LayoutInflater inflater = LayoutInflater.from(this);
        View toastLayout = inflater.inflate(AppResources.Layout.toast_tip_center_layout,null);
        ImageView toastIcon = toastLayout.findViewById(AppResources.Id.toast_tip_center_icon);
        toastIcon.setImageResource(AppResources.Drawables.toast_tip_icon_notify_done);
        TextView toastBody = toastLayout.findViewById(AppResources.Id.toast_tip_center_content);
        toastBody.setText("定位成功");
        Toast toast = new Toast(AddCityActivity.this);
        toast.setGravity(Gravity.CENTER, 0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastLayout);
        toast.show();
        // The toast is cancelled after 1000 ms, which cuts it shorter than LENGTH_SHORT. Any
        // exception from cancel is only printed.
        toastLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(toast != null){
                        toast.cancel();
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },1000);
    }

    Handler handler = new Handler(Looper.getMainLooper());



    /**
     * Intent extra that tells the screen to start locating as soon as the page is built.
     */
    private static final String AUTO_REQUEST_LOCATION_KEY = "AutoRequestLocation";

    /**
     * Pass true to have initPage call requestLocation(false) once the city database is ready.
     */
    public static void start(Context context, boolean autoRequest){
        Intent intent = new Intent(context,AddCityActivity.class);
        intent.putExtra(AUTO_REQUEST_LOCATION_KEY,autoRequest);
        context.startActivity(intent);

    }

    /**
     * Copied from the intent extra in onCreate and read only in initPage.
     */
    private boolean autoRequestLocation = false;

    //检测DB状态
    private boolean isDatabaseReady(){
        // The file name and status key must match the pair passed to install in
        // installCityDatabase; otherwise the screen would reinstall the database or never get past
        // the check.
        return DbManager.getInstance().isInstalled("city_220212.db", "DB_STATUS_WEATHER_201201");
    }

    /**
     * showSetting receives requestLocation's withLoading flag. It is forwarded to
     * LocationPermissionDialog, and the afterLocationRequest hook runs on grant or denial only
     * when the flag is false.
     */
    private void requestLocationPermission(final boolean showSetting){
        // The explanation tip is shown before the system permission request is made.
        AppContext.getInstance().showPermissionTip(findViewById(AppResources.Id.root_view),
                "位置权限说明：目的是用于预报用户所在地的天气！");
        //申请
        PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION).callback(
                new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull @NotNull List<String> permissionsGranted) {
                        // The location result comes back later as a LocationSuccessEvent or a
                        // LocationFailedEvent, and both handlers below hide this loading dialog.
                        LoadingToastDialog.showLoading(getSupportFragmentManager());
                        LocationHelper.getInstance().startLocation(true);
                        logger.info("requestLocation and show loading");

                        if(!showSetting){
                            com.elvedex.oppoimpl.OppoImpl.getInstance().afterLocationRequest();
                        }

                    }

                    @Override
                    public void onDenied(@NonNull @NotNull List<String> permissionsDeniedForever, @NonNull @NotNull List<String> permissionsDenied) {
                        // The settings dialog appears only when some permission was denied
                        // permanently. An ordinary denial just ends here.
                        if (CommonUtils.isNotEmpty(permissionsDeniedForever)) {
                            LocationPermissionDialog.showDialog(getSupportFragmentManager(),showSetting);
                        }

                        if(!showSetting){
                            com.elvedex.oppoimpl.OppoImpl.getInstance().afterLocationRequest();
                        }

                    }
                }).request();
    }

    private void initSystemBars(){
        SystemBars.setupStatusBar(this);
        SystemBars.setupNavigationBar(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(AppResources.Id.view_offset));
    }

    private void initViews() {
        titleTextView = findViewById(AppResources.Id.header_title_view);
        backView = findViewById(AppResources.Id.iv_back);
        searchLayout = findViewById(AppResources.Id.search_layout);
        logger.info("setClickListener");
    }

    /**
     * Installs on a background thread and then posts DbInstallEvent without checking the outcome.
     * onDbInstallEvent hides the loading dialog and checks readiness again.
     */
    private void installCityDatabase() {//子线程安装城市数据库
        showLoadingDialogWithMessage("加载中");
        new Thread() {
            public void run() {
                super.run();
                DbManager.getInstance().install("city_220212.db", "DB_STATUS_WEATHER_201201");
                EventBus.getDefault().post(new DbInstallEvent());
            }
        }.start();
    }

    /**
     * EventBus throws if the same subscriber registers twice, so registration happens only when
     * needed.
     */
    private void registerEventBus(){
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * withLoading is false when the page starts locating by itself and true when the user taps the
     * location entry. When it is false, the afterLocationRequest hook runs on every path: location
     * off, permission granted, or the permission request resolved either way.
     */
    private void requestLocation(boolean withLoading){
        boolean permission = PermissionUtils.isGranted(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        //检查权限
        if(!ensureLocationEnabled()) {
            if (!withLoading) {
                com.elvedex.oppoimpl.OppoImpl.getInstance().afterLocationRequest();
            }
            return;
        }

        // With permission already granted, location starts directly behind the loading dialog,
        // without any permission prompt.
        if (permission) {
            LoadingToastDialog.showLoading(getSupportFragmentManager());
            LocationHelper.getInstance().startLocation(true);
            if (!withLoading) {
                com.elvedex.oppoimpl.OppoImpl.getInstance().afterLocationRequest();
            }
        } else {
            requestLocationPermission(withLoading);
        }
    }


    private void setListeners() {
        //前去搜索
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logger.info("searchLayout is clicked");
                SearchCityActivity.start(AddCityActivity.this);
            }
        });
        //返回按钮
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Runs only after the database is ready, either from onCreate or from onDbInstallEvent. It
     * starts at the province level.
     */
    private void initPage(){
        updateTitle(currentLevel);
        showFragment(currentLevel);
        setListeners();
        // The hook runs once on either branch, because requestLocation(false) calls it itself.
        if(autoRequestLocation){
            requestLocation(false);
        }else {
            com.elvedex.oppoimpl.OppoImpl.getInstance().afterLocationRequest();
        }
    }

    /***
     * 显示当前 Fragment
     * */
    public void showFragment(String level) {
        // Reuses the fragment tagged with the level if it exists; otherwise it creates the
        // fragment and adds it with a back stack entry. The entry count therefore equals the
        // number of distinct levels opened so far, which onBackPressed relies on.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(level);
        if (fragment == null) {
            fragment = CityListFragment.newInstance(level);
            transaction.add(AppResources.Id.fragment_holder, fragment, level);
            transaction.addToBackStack(null);
        }


        Fragment dismissFragment = null;
        Fragment dismissSecondFragment = null;

        // Hides the other two level fragments where they exist. An unknown level hides nothing,
        // but it still gets a fragment created under that tag.
        switch (level) {
            case "province":
                dismissFragment = fragmentManager.findFragmentByTag("city");
                dismissSecondFragment = fragmentManager.findFragmentByTag("district");
                break;
            case "city":
                dismissFragment = fragmentManager.findFragmentByTag("province");
                dismissSecondFragment = fragmentManager.findFragmentByTag("district");
                break;
            case "district":
                dismissFragment = fragmentManager.findFragmentByTag("province");
                dismissSecondFragment = fragmentManager.findFragmentByTag("city");
                break;
            default:
                break;
        }

        if (null != dismissFragment) {
            transaction.hide(dismissFragment);
        }
        if (null != dismissSecondFragment) {
            transaction.hide(dismissSecondFragment);
        }

        transaction.show(fragment);
        transaction.commit();
    }

    /**
     * 选择省份后更新UI
     * 1，如果是直辖市，那么直接显示区县选项，省份存为city，区存为district
     * 2，如果不是直辖市，更新当前页面城市，省份存为province, 城市为city
     * */
    public void onProvinceSelected(String name) {
        // Clears the lower selections so that a city or district from an earlier province is not
        // carried over.
        selectedProvince = name;
        selectedCity = null;
        selectedDistrict = null;
        // For example, picking 上海市 sets selectedCity to 上海市 as well and jumps straight to the
        // district level.
        if (municipalities.contains(name)) {
            selectedCity = name;
            currentLevel = "district";
        } else {
            currentLevel = "city";
        }
        updateTitle(currentLevel);
        showFragment(currentLevel);
    }

    //添加首次定位的城市
    public void addFirstCity(String filter) {
        // Falls back to filter as the city name when no city level was chosen.
        String cityName = this.selectedCity;
        if (TextUtils.isEmpty(selectedCity)) {
            cityName = filter;
        }
        logger.info("addFirstCity:{}", cityName);
        // If the city manager is not available, the method returns without adding anything or
        // showing a message.
        if (com.elvedex.city.com.elvedex.manager.CityManager.getInstance() == null) {
            return;
        }
        // Passes filter as the third argument, so the lookup uses the province, the city (or
        // filter) and filter itself.
        com.elvedex.city.CityItem cityItem = com.elvedex.city.com.elvedex.manager.CityManager.getInstance().findCity(selectedProvince, cityName,filter);
        if (cityItem != null) {
            boolean existed = CaiyunClient.getInstance().addCity(cityItem);
            HomeActivity.start(AddCityActivity.this);
            City city = City.from(cityItem,false);
            // HomeActivity has already been started. The jump event is posted only when addCity
            // returned false.
            if(!existed) {
                EventBus.getDefault().post(new JumpCityEvent(city));
            }
        } else {
            showToast("很抱歉，该地区暂时没有支持");
        }
    }


    //添加定位城市
    public void addHotCity(String cityName) {
        // The "定位" entry starts locating with withLoading true, so the afterLocationRequest hook
        // is not called.
        if ("定位".equals(cityName)) {
                requestLocation(true);
        } else {
            if (com.elvedex.city.com.elvedex.manager.CityManager.getInstance() == null) {
                return;
            }
            // Other hot cities are looked up by name alone. When the city manager is unavailable,
            // nothing happens.
            com.elvedex.city.CityItem cityItem = com.elvedex.city.com.elvedex.manager.CityManager.getInstance().findCityByName(cityName);
            if (cityItem != null) {
                boolean existed = CaiyunClient.getInstance().addCity(cityItem);
                City city = City.from(cityItem,false);
                HomeActivity.start(this);
                // When addCity returns true, the event is skipped and only a log line is written.
                if(existed){
                    logger.info("addHotCity:{}",cityName);
                }else {
                    EventBus.getDefault().post(new JumpCityEvent(city));
                }

            } else {
                showToast("很抱歉，该地区暂时没有支持");
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The == checks work because currentLevel only ever holds the interned literals
        // "province", "city" and "district". For example, for province → city → district, the
        // count is 3 and back moves to city and then to province. At the province level, the
        // fragment back stack is never popped.
        if (fragmentManager.getBackStackEntryCount() > 1 && currentLevel != "province") {
            if (currentLevel == "district") {
                // A municipality skipped the city level on the way in, so back skips it too.
                currentLevel = municipalities.contains(selectedProvince) ? "province" : "city";
            } else if (currentLevel == "city") {
                currentLevel = "province";
            }
            showFragment(currentLevel);
            updateTitle(currentLevel);
        } else {
            // The screen can only be left once at least one followed city exists; otherwise a
            // toast asks the user to pick one.
            if(CommonUtils.isNotEmpty(CaiyunClient.getInstance().getCities())) {
                finish();
            } else {
                showToast("您还没有选择关注的城市");
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.addcity_activity);
        fragmentManager = getSupportFragmentManager();
        // Read before initPage can run, since initPage decides whether to auto-locate based on
        // this flag.
        autoRequestLocation = getIntent().getBooleanExtra(AUTO_REQUEST_LOCATION_KEY,false);
        initViews();
        initSystemBars();
        // Registration comes before the database install starts, so a DbInstallEvent posted
        // quickly from the worker thread is not missed.
        registerEventBus();

        if (isDatabaseReady()) {//数据库已经安装好，不用关闭
            initPage();
        } else {
            installCityDatabase();
        }
    }

    @Subscribe(priority = 0,sticky = false, threadMode = ThreadMode.MAIN)
    public void onDbInstallEvent(DbInstallEvent event) {
        dismissLoading();
        // Readiness is checked again because the install thread posts the event whether or not the
        // install worked.
        if (!isDatabaseReady()) {
            TipUtils.show( "载入数据库异常");
        } else {//数据库已经安装好，不用关闭
            initPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Drops any callbacks still queued on the main-thread handler so they do not run after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onLocationSuccess(LocationSuccessEvent event){
        // The loading dialog is hidden and home is opened only when the client's
        // foregroundLocation flag is set. Other successes are only logged.
        if(CaiyunClient.getInstance().foregroundLocation){
            logger.info("定位成功,跳转首页");
            LoadingToastDialog.hideLoading();
            try{
                HomeActivity.start(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            logger.info("这是后台定位，不要跳转");
        }
    }

    /***
     * 不保存Fragment状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing null under the key that the support FragmentActivity uses for fragment state
        // means a recreated screen restores no fragments, and showFragment builds them anew.
        String FRAGMENTS_TAG = "android:support:fragments";
        //清除保存的Fragment
        outState.putParcelable(FRAGMENTS_TAG, null);
    }

    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onLocationFailed(LocationFailedEvent event){
        logger.info("定位失败");
        LoadingToastDialog.hideLoading();
        showToast("定位失败,请手动添加城市");
    }






    //=====================================

    //添加二级城市
    public void onCitySelected(String name) {
        // Clears any district left over from an earlier choice before the district list is shown.
        selectedCity = name;
        selectedDistrict = null;
        currentLevel = "district";
        updateTitle(currentLevel);

        showFragment(currentLevel);
    }





    /**
     * Looks up the item from all three selections and adds it the same way as addFirstCity. When
     * the city manager is unavailable or no item is found, nothing is added.
     */
    public void setDistrict(String name) {
        logger.info("setDistrict begin:{}",System.currentTimeMillis());
        this.selectedDistrict = name;
        if (com.elvedex.city.com.elvedex.manager.CityManager.getInstance() == null) {
            return;
        }
        com.elvedex.city.CityItem cityItem = com.elvedex.city.com.elvedex.manager.CityManager.getInstance().findCity(selectedProvince, selectedCity, selectedDistrict);
        if (cityItem != null) {
            boolean existed = CaiyunClient.getInstance().addCity(cityItem);
            HomeActivity.start(AddCityActivity.this);
            City city = City.from(cityItem,false);
            if(!existed) {
                EventBus.getDefault().post(new JumpCityEvent(city));
            }
        }
        logger.info("setDistrict end:{}",System.currentTimeMillis());
    }
}
