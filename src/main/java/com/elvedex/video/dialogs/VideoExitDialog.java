/*
 * Shows a prompt on leaving video playback, with a header image, an ad slot and two buttons that
 * report to an optional ExitDialogListener and then close the dialog. Callers go through the
 * static show method, which stores the listener and replay flag on the new instance before showing
 * it, and initViews later reads both. The landscape flag is shared state: getDialogWidth sets it
 * from the screen size, and initViews passes it to updateTopImage to pick the header artwork. View
 * references are held from initViews until onDestroyView clears them.
 */
package com.elvedex.video.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.elvedex.common.NumberUtils;
import com.elvedex.views.ADGroup;
import com.qt.common.app.BaseDialogFragment;

import androidx.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import video.R;

public class VideoExitDialog extends BaseDialogFragment {
    static Logger logger = LoggerFactory.getLogger("VideoDialog");

    /**
     * Null is allowed; the buttons then only close the dialog.
     */
    ExitDialogListener listener;

    public interface ExitDialogListener {
        void  onConfirm();
        void onCancel();
    }
    View rootView;
    /**
     * Drops references to the destroyed view hierarchy so the fragment does not keep it; after
     * this, any call that touches these views, such as updateTopImage, would fail.
     */
    private void clearViews() {
        topImageView = null;
        adGroup = null;
        cancelView = null;
        confirmView = null;
        rootView=null;
    }
    private ImageView topImageView;
    private ADGroup adGroup;
    private TextView cancelView,confirmView;
    private void initViews(View view) {
        rootView = view;
        topImageView = view.findViewById(R.id.iv_top_img);
        adGroup = view.findViewById(R.id.app_video_advertise_view);
        cancelView = view.findViewById(R.id.app_video_dialog_cancel_view);
        confirmView = view.findViewById(R.id.app_video_dialog_confirm_view);
        // The label depends on replay, so replay must be set before the views are built, as show
        // does.
        cancelView.setText(replay ? "再看一遍":"继续播放");
        // Each button notifies the listener first and dismisses afterwards, so the callback runs
        // while the dialog is still showing.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        // Uses whatever landscape holds at this point; getDialogWidth is where it is derived from
        // the screen size.
        updateTopImage(landscape);
        // The pad must be set before loadAd, because loadAd subtracts it from both sides of the ad
        // width at call time.
        adGroup.setScreenPad(60);
        adGroup.loadAd("ad_exit_video");
    }
    @Override
    protected int getDialogWidth() {
        // The width is the shorter screen side minus 60 dp, so it fits in either orientation; e.g.
        // a 1080×1920 px screen where 60 dp is 180 px gives 1080 − 180 = 900 px.
        int width = com.qt.common.utils.ScreenUtils.getScreenWidth();
        int height = com.qt.common.utils.ScreenUtils.getScreenHeight();
        // Side effect of the width query: records the orientation that updateTopImage later uses.
        landscape = width>height;
        logger.info("width={},height={}",width,height);
        return Math.min(width, height)- NumberUtils.dpToPx(getActivity(),60);
    }

    private void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    boolean replay=false;

    private void setReplay(boolean replay) {
        this.replay = replay;
    }

    /**
     * Replay only selects the cancel button label; the returned instance lets the caller call
     * updateTopImage or dismiss later.
     */
    public static VideoExitDialog show(FragmentManager fragmentManager,
                                        ExitDialogListener listener,
                                       boolean replay) {
        VideoExitDialog dialog = new VideoExitDialog();
        dialog.setListener(listener);
        dialog.setReplay(replay);
        dialog.show(fragmentManager, "VideoDialog");
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.video_exit_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored after the player was recreated: the player's listener and replay state are
        // gone with the old player, so the prompt closes instead of answering nobody.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected void initView(@NotNull View rootView, @Nullable Bundle savedInstanceState) {
        initViews(rootView);
    }

    boolean landscape = false;

    /**
     * Call only while the views exist, since topImageView is null before initViews and after
     * onDestroyView; only the portrait branch forces the image visible.
     */
    public void updateTopImage(boolean landscape) {
        this.landscape = landscape;
        if (landscape) {
            logger.info("11111");
            topImageView.setBackgroundResource(R.drawable.video_exit_dialog_top_bg_hor);
        } else {
            logger.info("22222");
            topImageView.setVisibility(View.VISIBLE);
            topImageView.setBackgroundResource(R.drawable.video_exit_dialog_top_bg);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Log.e("DevLog","onCancel");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.info("onDestory");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
