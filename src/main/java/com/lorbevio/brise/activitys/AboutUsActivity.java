/*
 * Shows the about screen: the app version and icon, a row that starts an update check, rows that
 * open the message board and the user and privacy protocol pages, and a row that copies the
 * support mail address to the clipboard. onCreate inflates the layout and then calls initViews,
 * initAppInfo and setListener in that order, because the last two use the view fields that
 * initViews assigns. The new-version badge is set once from UpdateStatus.hasNewVersion when the
 * screen is created. A run of quick taps on the title bar shows build and channel details in a
 * Snackbar.
 */
package com.lorbevio.brise.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.config.AppResources;

import com.lorbevio.brise.utils.WeatherTextUtils;
import com.google.android.material.snackbar.Snackbar;
import com.elvedex.WebActivity;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.city.City;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.update.UpdateChecker;
import com.elvedex.update.UpdateStatus;
import com.elvedex.views.TitleView;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AboutUsActivity extends BaseActivity {
    /**
     * These view fields are assigned only in initViews and stay null until it has run.
     */
    private RelativeLayout versionLayout,msgBoardLayout,userProtocolLayout,secretProtocolLayout;
    private TextView newVersionView, currentVersionView;
    private TitleView titleView;
    private ImageView logoView;
    private LinearLayout contentView;
    Logger logger = LoggerFactory.getLogger("AboutUsActivity");

    /**
     * Finds the first city in the client's list whose isLocation is true, overwrites its name,
     * English name and address with fixed test values, and saves the list. It returns false only
     * when the list is empty, and true otherwise, even when no location city was found.
     */
    private boolean setTestCityDetails() {
        if (CaiyunClient.getInstance().getCities().size() == 0) {
            return false;
        }
        List<City> list = CaiyunClient.getInstance().getCities();
        for (City city : list) {
            if (city.isLocation()) {
                city.setName("测试");
                city.setEnglishName("test");
                city.setAddress("地址");
                CaiyunClient.getInstance().saveCities();
                break;
            }
        }
        return true;
    }


    /**
     * Returns the text after the first dot, or null for null or blank input. indexOf gives -1 when
     * there is no dot, so the substring starts at 0 and the whole string comes back. For example,
     * "1.2.3" gives "2.3" and "abc" gives "abc".
     */
    private String substringAfterDot(String str) {
        if (null == str || str.trim().equals("")) {
            return null;
        }
        int dotPos = str.indexOf(".");
        int len = str.length();
        return (len + 1 > dotPos) ? str.substring(dotPos + 1, len) : null;
    }


    private void initViews() {
        logoView = findViewById(AppResources.Id.iv_logo);
        contentView = findViewById(AppResources.Id.content_view);
        titleView = findViewById(AppResources.Id.title_view);
        versionLayout = findViewById(AppResources.Id.rlVersion);
        currentVersionView = findViewById(AppResources.Id.tvCurrentVersion);
        newVersionView = findViewById(AppResources.Id.tvNewVersion);
        msgBoardLayout = findViewById(AppResources.Id.rlMsgBoard);
        userProtocolLayout = findViewById(AppResources.Id.rlUserProtocal);
        secretProtocolLayout = findViewById(AppResources.Id.rlSecretProtocal);
        // Makes the status bar transparent (alpha 0) and offsets contentView so it is not drawn
        // under the status bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, contentView);
        // The same string serves as both the clip label and the copied text, and a short toast
        // confirms the copy.
        findViewById(AppResources.Id.rl_mail).setOnClickListener(new View.OnClickListener() {//复制邮箱
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData clipData = ClipData.newPlainText("support@mail.example", "support@mail.example");
                // 将ClipData内容放到系统剪贴板里。
                clipboard.setPrimaryClip(clipData);
                ToastUtils.show(AboutUsActivity.this, "已复制邮箱",Toast.LENGTH_SHORT);
            }
        });

    }

    private void initAppInfo() {
        String versionName = CommonUtils.getVersionName(this);
        // For example, a version name of "2.1.0" shows as "V2.1.0".
        currentVersionView.setText("V"+versionName);
        titleView.setTitle("关于我们");
        // The icon is looked up through the package manager for this app's own package. When it
        // cannot be loaded, the logo uses GONE so it takes no space in the layout.
        Drawable drawable = CommonUtils.getAppIcon(getPackageManager(),CommonUtils.getPackageName(this));
        if(drawable !=null){
            logoView.setImageDrawable(drawable);
            logoView.setVisibility(View.VISIBLE);
        }else {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the time of the previous title tap, starting at construction, and the number of
     * consecutive taps that each came within one second of the one before.
     */
    long lastClickTime = System.currentTimeMillis();
    int clickCount = 0;

    private void showDebugInfo() {
        // A tap less than 1000 ms after the previous one raises the count, and a slower tap resets
        // it to 0. After a slow first tap (count 0), six more quick taps bring the count to 6, so
        // the info appears on the seventh tap and again on every quick tap after it.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = System.currentTimeMillis();
        if (clickCount > 5) {
            // Builds the text as versionName-channel_value. For example, "2.1.0-store_null"
            // results when no STATE_KEY value is set.
            String version = CommonUtils.getVersionName(AppContext.getInstance())+"-"+CommonUtils.getChannel();
            version = version + "_" + FeatureSwitch.getString("STATE_KEY", "null");
                // The Snackbar is created once and reused, so its text stays as it was built on
                // the first reveal.
                if (snackbar == null) {
                    snackbar = Snackbar.make(findViewById(AppResources.Id.root_view), version, Snackbar.LENGTH_LONG);
                }
                snackbar.show();
        }
    }

    /**
     * Created lazily by showDebugInfo; null until the debug info is first shown.
     */
    Snackbar snackbar;
    private void setListener() {
        titleView.setLeftIcon(AppResources.Drawables.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutUsActivity.this.onBackPressed();
            }
        });

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateChecker.check(true,AboutUsActivity.this);
            }
        });
        msgBoardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherTextUtils.showMessageBoard(AboutUsActivity.this);
            }
        });
        userProtocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both protocol rows open the in-app web page with a URL supplied by CommonUtils.
                WebActivity.start(v.getContext(), CommonUtils.getUserProtocolUrl());
            }
        });
        secretProtocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(v.getContext(), CommonUtils.getPrivacyProtocolUrl());
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each title tap goes through the counter in showDebugInfo, and only a quick run
                // of taps shows anything.
                showDebugInfo();
            }
        });
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.aboutus_activity);
        initViews();
        initAppInfo();
        setListener();
        // Read once here, so a change to UpdateStatus.hasNewVersion while the screen is open does
        // not update the badge.
        newVersionView.setVisibility(UpdateStatus.hasNewVersion ? View.VISIBLE : View.GONE);
    }
}
