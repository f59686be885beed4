/*
 * Builds a full-screen, dimmed popup that hosts a caller-supplied ad view. The factory inflates
 * the layout and binds its views once, and show() adds the ad view and builds the PopupWindow.
 * show() wires the close and backdrop taps to dismiss and may schedule a five-second auto-dismiss.
 * show() returns the window without displaying it, so the caller must show it.
 */
package com.lorbevio.brise.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.config.AppResources;

import com.elvedex.caiyundata.CaiyunClient;

public class AdPopup {

  Activity activity;
  View rootView;

  private LinearLayout adContainer;
  private ImageView closeAdButton;
  private LinearLayout popGroup;


  private AdPopup(Activity activity) {
    this.activity = activity;
    bindViews();
  }

  public static AdPopup create(Activity activity) {
    return new AdPopup(activity);
  }

  private void bindViews() {
    rootView = activity.getLayoutInflater().inflate(AppResources.Layout.ad_pop_window, null);
    adContainer = rootView.findViewById(AppResources.Id.ad_group);
    closeAdButton = rootView.findViewById(AppResources.Id.close_ad);
    popGroup = rootView.findViewById(AppResources.Id.pop_group);
  }

  /**
   * The ad view must not already have a parent. Each call adds another child to the same container
   * and builds a new PopupWindow on the same rootView.
   */
  public PopupWindow show(View adChild) {
    adContainer.addView(adChild);
    final PopupWindow popupWindow = new PopupWindow(rootView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Alpha 153 of 255 gives a black backdrop at 60% opacity.
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(153, 0, 0, 0)));//交互颜色透明度
    popupWindow.setOutsideTouchable(true);

    closeAdButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    // Tapping the outer group, not only the close button, dismisses the popup.
    popGroup.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });

    // 5秒后自动关闭
    if (CaiyunClient.getInstance().shouldAutoCloseAd()) {
      // The delayed task is posted on the ad view, so it runs on that view's message queue about
      // 5000 ms after show(), whether or not the popup was ever displayed.
      adChild.postDelayed(new Runnable() {
        @Override
        public void run() {
          try {
            if (popupWindow != null && popupWindow.isShowing()) {
              // Skips the dismiss while the host activity is finishing.
              if (activity == null || activity.isFinishing()) {
                return;
              }
              popupWindow.dismiss();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }, 5000);
    }
    return popupWindow;
  }

}
