/*
 * Makes sure the weather and calendar databases are ready, and initializes one on a new background
 * thread if it is not. Each check reports through its own LiveData. That LiveData gets true at
 * once when the database is already ready, or the initDb result once initialization finishes.
 * While initializing, the current activity shows a loading dialog, which is only shown and never
 * dismissed here.
 */
package com.lorbevio.brise.model;

import androidx.lifecycle.MutableLiveData;

import com.elvedex.common.AppManager;
import com.elvedex.common.DbManager;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.base.BaseViewModel;

public class DbInitViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> weatherDbReady = new MutableLiveData<>();
    public MutableLiveData<Boolean> calendarDbReady = new MutableLiveData<>();

    public void checkWeatherDb() {
        if (!DbManager.getInstance().isDbReady("city_220212.db", "DB_STATUS_WEATHER_201201")) {
            // The dialog appears only when the foreground activity is a BaseActivity; otherwise
            // initialization runs without one.
            if (AppManager.getInstance().getCurrentActivity() != null && AppManager.getInstance().getCurrentActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) AppManager.getInstance().getCurrentActivity();
                baseActivity.showLoadingDialogWithMessage("初始化中");
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // postValue is required because this runs off the main thread, where setValue
                    // would throw.
                    weatherDbReady.postValue(DbManager.getInstance().initDb("city_220212.db", "DB_STATUS_WEATHER_201201"));
                }
            };
            thread.start();
        } else {
            weatherDbReady.postValue(true);
        }
    }

    /**
     * Same flow as checkWeatherDb, using the calendar database file and its own status key.
     */
    public void checkCalendarDb() {
        if (!DbManager.getInstance().isDbReady("calendar.db", "DB_STATUS_Huangli_201104")) {
            if (AppManager.getInstance().getCurrentActivity() != null && AppManager.getInstance().getCurrentActivity() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) AppManager.getInstance().getCurrentActivity();
                baseActivity.showLoadingDialogWithMessage("初始化中");
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    calendarDbReady.postValue(DbManager.getInstance().initDb("calendar.db", "DB_STATUS_Huangli_201104"));
                }
            };
            thread.start();
        } else {
            calendarDbReady.postValue(true);
        }
    }

}
