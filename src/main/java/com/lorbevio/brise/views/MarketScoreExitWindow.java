/*
 * Centered, full-screen exit prompt offering two actions: leave the app, or go to the app market
 * page for this package. The constructor inflates the layout, creates the PopupWindow and attaches
 * all listeners, and show() only places it. On dismissal every view field and the window are set
 * to null, so an instance is single-use. After it closes, show() would fail, and a new instance is
 * needed from create().
 */
package com.lorbevio.brise.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.config.AppResources;

import appmarket.MarketLauncher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketScoreExitWindow {
  Logger logger = LoggerFactory.getLogger("MarketScoreExitWindow");
  FragmentActivity activity;
  View rootView;
  PopupWindow popupWindow;
  private View exitPop;
  private TextView confirmButton;
  private TextView scoreView;


  private MarketScoreExitWindow(FragmentActivity activity) {
    this.activity = activity;
    bindViews();
    popupWindow = new PopupWindow(rootView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT, true);
    // Releases the view references when the window closes. dismiss() and isShowing() check for
    // null for this reason.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        exitPop = null;
        confirmButton = null;
        scoreView = null;
        rootView = null;
        popupWindow = null;

      }
    });
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(153, 0, 0, 0)));//交互颜色透明度
    popupWindow.setOutsideTouchable(true);

    // 退出应用
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The popup is dismissed before finishing the activity, so the window is not left attached
        // to a finishing activity.
        popupWindow.dismiss();
        activity.finish();
      }
    });
    // 跳转到应用市场评分
    exitPop.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
        // Opens the market page for this app's own package name; the last argument is an empty
        // string.
        MarketLauncher.Companion.create().openMarketForBrand(activity, activity.getPackageName(), "");
      }
    });


  }

  public static MarketScoreExitWindow create(FragmentActivity activity) {
    return new MarketScoreExitWindow(activity);
  }

  private void bindViews() {
    rootView = activity.getLayoutInflater().inflate(AppResources.Layout.app_market_score_exit_dialog_view, null);
    exitPop = rootView.findViewById(AppResources.Id.exit_pop);
    confirmButton = rootView.findViewById(AppResources.Id.app_exit_dialog_confirm_view);
    scoreView = rootView.findViewById(AppResources.Id.app_exit_dialog_score_view);

  }

  /**
   * Returns false once the window has already been dismissed, because the dismiss listener has
   * cleared the field.
   */
  public boolean dismiss() {
    if (popupWindow != null) {
      popupWindow.dismiss();
      return true;
    }
    return false;
  }

  public boolean isShowing() {
    return popupWindow != null && popupWindow.isShowing();
  }

  public PopupWindow show(ViewGroup target) {
    // Must be called before any dismissal; afterwards popupWindow is null.
    popupWindow.showAtLocation(target, Gravity.CENTER, 0, 0);
    onShown();
    return popupWindow;
  }

  /**
   * Empty hook run right after the window is placed; a subclass can override it.
   */
  public void onShown() {
  }
}
