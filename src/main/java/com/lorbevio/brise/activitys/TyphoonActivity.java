/*
 * Shows the typhoon layout with a translucent status bar over its content view, and offers a
 * static start helper.
 */
package com.lorbevio.brise.activitys;

import app.config.AppResources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.views.TitleView;

import com.jaeger.library.StatusBarUtil;

import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TyphoonActivity extends BaseActivity {
    static Logger logger = LoggerFactory.getLogger(TyphoonActivity.class.getSimpleName());

    private TitleView titleView;
    private void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById(AppResources.Id.content_view));
    }


    /**
     * A null caller is ignored, so callers need not check the activity first.
     */
    public static void start(Activity activity) {
        if(activity==null){
            return;
        }
        Intent intent = new Intent(activity, TyphoonActivity.class);
        activity.startActivity(intent);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.typhoon_activity);
        // Runs after setContentView because it looks up content_view in the inflated layout.
        initStatusBar();
    }
}
