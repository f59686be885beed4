/*
 * Shows a fixed guide on adding home-screen widgets: a titled screen with six step images and two
 * controls that both go back.
 */
package com.lorbevio.brise.activitys;

import app.config.AppResources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;

import com.jaeger.library.StatusBarUtil;

import androidx.annotation.Nullable;

public class WidgetHelperActivity extends BaseActivity {
    private TitleView titleView;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6;

    /**
     * The title bar's left icon and the btn_back view both call onBackPressed, so either one
     * returns to the previous screen.
     */
    private void setClickListeners() {
        titleView.setLeftIcon(AppResources.Drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(AppResources.Id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The status bar is made translucent before the views are read. All six image views must exist
     * in widget_helper_activity, since each is dereferenced without a check.
     */
    private void initViews() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, findViewById(AppResources.Id.content_view));
        titleView = findViewById(AppResources.Id.title_view);
        titleView.setTitle("如何添加桌面组件");

        icon1 = findViewById(AppResources.Id.iv_1);
        icon2 = findViewById(AppResources.Id.iv_2);
        icon3 = findViewById(AppResources.Id.iv_3);
        icon4 = findViewById(AppResources.Id.iv_4);
        icon5 = findViewById(AppResources.Id.iv_5);
        icon6 = findViewById(AppResources.Id.iv_6);

        icon1.setImageResource(AppResources.Drawable.widget_hp_1_zhun);
        icon2.setImageResource(AppResources.Drawable.widget_hp_2_zhun);
        icon3.setImageResource(AppResources.Drawable.widget_hp_3_zhun);
        icon4.setImageResource(AppResources.Drawable.widget_hp_4_zhun);
        icon5.setImageResource(AppResources.Drawable.widget_hp_5_zhun);
        icon6.setImageResource(AppResources.Drawable.widget_hp_6_zhun);
    }


    public static void start(Activity activity){
        Intent intent = new Intent(activity, WidgetHelperActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.widget_helper_activity);
        // initViews must run before setClickListeners, which uses the titleView that initViews
        // assigns.
        initViews();
        setClickListeners();

    }
}
