/*
 * Hosts an ad slot inside an inflated layout: loadAd hands the inner container and a width to
 * AdSpaceManager, and the callback shows or hides a pad view depending on whether the ad loaded.
 * While attached to a window, the view is subscribed to EventBus, and each AdTimeEvent reloads the
 * last ad space id if the view and its window are both visible. The attached, visibility and
 * windowVisibility fields, kept up to date by lifecycle callbacks, gate that reload. The screen
 * pad must be set before loadAd, because the ad width is computed on each call.
 */
package com.elvedex.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elvedex.adcenter.advspace.AdSpaceManager;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.ScreenUtils;
import com.elvedex.common.utils.CommonUtils;
import com.elvedex.events.AdTimeEvent;

import listener.AdSpaceListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import views.R;

public class ADGroup extends FrameLayout {
    Logger logger = LoggerFactory.getLogger("ADGroup");
    /**
     * Last id passed to loadAd; the timed reload reuses it.
     */
    String adSpaceId;
    RelativeLayout adContainer;
    /**
     * Computed once in the constructor from the screen width and not recomputed afterwards.
     */
    int adWidth;
    View padView;
    /**
     * Subtracted from adWidth on both sides in loadAd.
     */
    int screenPad = 0;
    /**
     * True from the moment a load starts, not only after success; onAdFailed resets it.
     */
    boolean adLoaded = false;
    public ADGroup(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public ADGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ad_group_layout, this);
        adContainer = findViewById(R.id.ad_group);
        padView = this.findViewById(R.id.pad);
        setBackgroundColor(Color.WHITE);
        adWidth = NumberUtils.fitWidth(context, ScreenUtils.getScreenWidth(context));
    }

    @Deprecated
    public void setGroupMinHeight(int minHeight){
    }

    @Deprecated
    public void setShowPad(boolean show){

    }

    private void registerEventBus(){
        try {
            // EventBus rejects a second registration of the same subscriber, so the check keeps
            // repeated calls harmless, and the catch keeps any failure out of the attach path.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void unregisterEventBus(){
        try {
            // The same guard in reverse: a subscriber that is not registered is not unregistered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onTimeTick(AdTimeEvent event) {
    }


    public void loadAd(String adSpaceId) {
        this.adSpaceId = adSpaceId;

        // Set before the request starts, so isAdLoaded reports true while the load is still
        // pending.
        adLoaded = true;
        // Example: adWidth 1000 with screenPad 60 requests 1000 − 2×60 = 880.
        AdSpaceManager.load(CommonUtils.getAppContext(getContext()), adSpaceId, adContainer, adWidth - 2*screenPad, new AdSpaceListener.AdSpaceListenerAdapter() {

            @Override
            public void onAdFailed() {
                adLoaded = false;
                // The pad is hidden on failure and shown again on success.
                padView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(View adView) {
                adLoaded = true;
                padView.setVisibility(View.VISIBLE);
            }
        }).start();
    }


    boolean attached = false;
    /**
     * Starts as GONE, so no timed reload happens until onVisibilityChanged reports the view shown.
     */
    int visibility = View.GONE;
    /**
     * Starts at 0, which equals View.VISIBLE, so the window counts as visible until the first
     * callback says otherwise.
     */
    int windowVisibility;

    // Reloads the ad on each event while the view is attached and fully visible.
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void onAdTimeEvent(AdTimeEvent event) {
        if (attached && visibility == View.VISIBLE && windowVisibility == View.VISIBLE) {
            loadAd(adSpaceId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the attach state, so only views in a window receive AdTimeEvent.
        attached = true;
        registerEventBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        unregisterEventBus();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so this records whether this view and all its ancestors
        // are visible now.
        this.visibility = isShown() ? View.VISIBLE : View.GONE;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Stored exactly as reported; onAdTimeEvent only checks it against VISIBLE.
        this.windowVisibility = visibility;
    }

    /**
     * Takes effect on the next loadAd call only.
     */
    public void setScreenPad(int screenPad) {
        this.screenPad = screenPad;
    }
}
