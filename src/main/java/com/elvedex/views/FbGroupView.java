/*
 * Shows one promotional image taken from the remote ad config and opens that item's link when the
 * image is tapped. It hides itself when the config is missing, its status is not "open", it has no
 * items, or ads are hidden in app settings. A main-looper handler drives refreshing. Attaching
 * schedules a check after 500 ms, and each check reloads only while both view and window
 * visibility are VISIBLE, otherwise it retries in 15 s. A successful load schedules the next check
 * 15 s later, and detaching cancels all pending messages.
 */
package com.elvedex.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevio.point.PointTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.elvedex.AppSettings;
import com.elvedex.caiyundata.CaiyunClient;
import com.elvedex.common.utils.CommonUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import adres.R;
import adconfig.AdConfig;

public class FbGroupView extends FrameLayout {
    ImageView icon;
    static Logger logger = LoggerFactory.getLogger("FBGroup");
    boolean attached = false;
    /**
     * Both visibility ints start at 0, which is View.VISIBLE, so until the callbacks report
     * otherwise the handler treats the view as visible.
     */
    int windowVisibility;
    int visibility;

    public FbGroupView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FbGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fb_group_layout, this);
        icon = findViewById(R.id.fb_icon);
    }

    /**
     * Applies the same four conditions as the gate in loadAd without touching the view, so the two
     * checks must be changed together.
     */
    public static boolean shouldShowAd() {
        AdConfig adConfig = CaiyunClient.getInstance().getAdConfig();
        if (adConfig == null || !"open".equals(adConfig.getStatus()) ||
                !CommonUtils.isNotEmpty(adConfig.getItems())
                || AppSettings.isAdHidden()) {
            return false;
        }
        return true;
    }

    public void loadAd() {
        try {
            // Clearing pending messages first keeps repeated loadAd calls from stacking several 15
            // s timers.
            handler.removeCallbacksAndMessages(null);
            AdConfig adConfig = CaiyunClient.getInstance().getAdConfig();
            if (adConfig == null || !"open".equals(adConfig.getStatus()) ||
                    !CommonUtils.isNotEmpty(adConfig.getItems())
                    || AppSettings.isAdHidden()) {
                logger.error("loadAd  setGone");
                // No message is scheduled on this path, so polling stops until loadAd runs again
                // or the view is re-attached.
                setVisibility(GONE);
                return;
            }
            handler.sendEmptyMessageDelayed(0, 15000);
            setVisibility(VISIBLE);
            // Only the first item is shown, and the gate above is what this get(0) relies on; any
            // exception here falls to the outer catch.
            AdConfig.AdItem adItem = adConfig.getItems().get(0);
            String imageUrl = adItem.getImageUrl();
            String link = adItem.getLink();
            // The image is fetched only while the ImageView is empty, so a later config with a
            // different URL keeps the old picture but still gets the new click target below.
            if (icon.getDrawable() == null) {
                logger.info("fbGroup.setImage");
                Glide.with(getContext()).load(imageUrl).transition(DrawableTransitionOptions.withCrossFade()).into(icon);
            } else {
                logger.info("fbGroup.isSetted noNeedSettedAgain");
            }
            // The listener is replaced on every load and captures that load's link.
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PointTracker.track("fb_click");
                    if (!TextUtils.isEmpty(link)) {
                        try {
                            // The link is parsed as an intent URI. Clearing component and selector
                            // means the parsed string cannot pick an explicit component, so
                            // resolution rests on its action and data plus the package set next.
                            Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            intent.setPackage(CommonUtils.getTargetPackage(FbGroupView.this.getContext()));
                            FbGroupView.this.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            logger.error("loadAd error:{}", e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logger.info("onAttachedToWindow");
        // Attaching restarts the polling chain with a short 500 ms first check.
        attached = true;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logger.info("onDetachedFromWindow");
        attached = false;
        // Dropping every message stops the chain, so loadAd is not called for a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        logger.info("onViewAdded");
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        logger.info("onViewRemoved");
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Cached for the handler, which reads it on each tick.
        this.visibility = visibility;
        logger.info("onVisibilityChanged:{}", visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.windowVisibility = visibility;
        logger.info("onWindowVisibilityChanged:{}", visibility);
    }

    // reloads the ad while visible, otherwise checks again after 15 s
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread, so loadAd and setVisibility are called on the UI thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Clearing first leaves at most one pending message, so there is only one timer chain.
            handler.removeCallbacksAndMessages(null);
            if (visibility == View.VISIBLE && windowVisibility == View.VISIBLE) {
                loadAd();
            } else {
                logger.info("notload ad");
                // While hidden, the check keeps repeating every 15 s for as long as the view stays
                // attached.
                sendEmptyMessageDelayed(0, 15000);
            }
        }
    };
}
