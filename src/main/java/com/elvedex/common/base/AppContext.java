package com.elvedex.common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvedex.addata.AdRpcInit;
import com.elvedex.addata.AppKeyModel;
import com.elvedex.caiyundata.responses.push.PushResponse;
import com.elvedex.common.advertise.AdIdConfig;
import com.elvedex.common.advertise.AdIdConfigManager;
import com.elvedex.models.WeatherApiCalls;
import com.elvedex.rpc.callback.RpcCallback;
import com.elvedex.common.AppManager;
import com.qt.common.app.BaseApplication;
import com.lorbevio.point.PointUtil;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.config.AppConfig;
import weather.calendar.CalendarRpcInit;

/**
 * The application: holder of the application context for code without one, plus the app's
 * background executors.
 */
public class AppContext extends BaseApplication {

    /** Base URL of the common HTTP client (calendar service). */
    private static final String BASE_URL = "http://www.service.example/";

    /** The permission tip goes away by itself after this time if the window never loses focus. */
    private static final long PERMISSION_TIP_MAX_MS = 5000L;

    private static AppContext instance;

    /** Background work of the app (push tag uploads and similar). */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    /** Single worker for short logic jobs that must run in order (config saving). */
    public final Executor logic = Executors.newSingleThreadExecutor();

    private boolean initialized;

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context get() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    @Override
    protected boolean isDebugMode() {
        return AppConfig.DEBUG;
    }

    /** Host → signing secret of the HTTP client; the app carries none. */
    @Override
    protected Map<String, String> getHeaders() {
        return null;
    }

    @Override
    protected String getBaseUrl() {
        return BASE_URL;
    }

    @Override
    protected void onMainProcessCreate() {
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        AdRpcInit.initRpcServices();
        CalendarRpcInit.setupCalendarApi();
    }

    @Override
    protected void onOtherProcessCreate() {
    }

    /**
     * Work that may only start after the user accepted the agreement. Runs once per process.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        PointUtil.Companion.initStatistics();
        new AppKeyModel().loadAppKey();
        loadAdIdConfig();
    }

    /** Asks for ad ids newer than the ones in use; newer ones are kept and used from the next ad load. */
    private void loadAdIdConfig() {
        final AdIdConfigManager manager = new AdIdConfigManager();
        WeatherApiCalls.createAdAppidCall(getPackageName(), manager.getAdIdConfig().getVersion())
                .enqueue(new RpcCallback<PushResponse<AdIdConfig>>() {
                    @Override
                    public void onResponse(PushResponse<AdIdConfig> body) {
                        if (body != null && body.getData() != null) {
                            manager.saveAdIdConfig(body.getData());
                        }
                    }
                });
    }

    /**
     * Shows a bar with the text at the top of the anchor's window, explaining a permission while
     * the system prompt is up. It goes when the window gets its focus back (the prompt closed), or
     * after a few seconds.
     */
    public void showPermissionTip(View anchor, String text) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        Context context = anchor.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        TextView tipView = new TextView(context);
        tipView.setText(text);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        tipView.setPadding(pad, pad, pad, pad);
        tipView.setBackgroundColor(0xCC333333);

        final PopupWindow popup = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);

        final ViewTreeObserver observer = anchor.getViewTreeObserver();
        final Handler handler = new Handler(Looper.getMainLooper());
        final ViewTreeObserver.OnWindowFocusChangeListener[] holder = new ViewTreeObserver.OnWindowFocusChangeListener[1];
        final Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(this);
                if (observer.isAlive() && holder[0] != null) {
                    observer.removeOnWindowFocusChangeListener(holder[0]);
                }
                if (popup.isShowing()) {
                    try {
                        popup.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        holder[0] = new ViewTreeObserver.OnWindowFocusChangeListener() {
            private boolean lostFocus;

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (!hasFocus) {
                    lostFocus = true;
                } else if (lostFocus) {
                    dismiss.run();
                }
            }
        };
        try {
            popup.showAtLocation(anchor.getRootView(), Gravity.TOP, 0, 0);
        } catch (Exception e) {
            return;
        }
        if (observer.isAlive()) {
            observer.addOnWindowFocusChangeListener(holder[0]);
        }
        handler.postDelayed(dismiss, PERMISSION_TIP_MAX_MS);
    }
}
