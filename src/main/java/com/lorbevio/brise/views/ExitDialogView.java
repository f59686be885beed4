package com.lorbevio.brise.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An exit panel laid over the activity's content. The home screen dismisses it when another exit
 * path (market window, finishing) takes over, and reloads it after a failed attempt.
 */
public class ExitDialogView {

    private final Activity activity;
    private final View content;
    private FrameLayout overlay;

    public ExitDialogView(Activity activity, View content) {
        this.activity = activity;
        this.content = content;
    }

    /** Lays the panel over the activity's content. */
    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.BOTTOM;
        overlay.addView(content, lp);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return overlay != null && overlay.getParent() != null;
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            overlay.removeView(content);
        }
        overlay = null;
    }

    /** Shows the panel again from scratch (after a failed exit attempt). */
    public void reload() {
        dismiss();
        show();
    }
}
