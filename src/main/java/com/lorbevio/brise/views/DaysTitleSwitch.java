/*
 * Draws a day-list title with a two-tab switch between two display modes, where the "qs" tab is
 * the default. A tap on the switch flips the flag, saves it under the "QU_SHI_SWITCH" key and
 * posts a DaysSwitchChangedEvent. The tabs are restyled only when loadSwitchState() runs, once at
 * construction and again whenever a caller invokes it. The same key with default true is used for
 * both reading and writing, so the saved value and the view stay in step.
 */
package com.lorbevio.brise.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppResources;

import com.lorbevio.brise.events.DaysSwitchChangedEvent;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.NumberUtils;

import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

public class DaysTitleSwitch extends LinearLayout {
  View switchLayout;
  TextView dayTitleView;

  /**
   * The two tab labels; exactly one of them is styled as selected at a time.
   */
  TextView lbTextView;
  TextView qsTextView;

  // 默认为趋势天气
  boolean quShiSwitchOn = true;

  public DaysTitleSwitch(Context context) {
    super(context);
    initView(context);
  }

  public DaysTitleSwitch(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(AppResources.Layout.days_holder_switch, this);
    dayTitleView = findViewById(AppResources.Id.tv_day_title);

    lbTextView = findViewById(AppResources.Id.tv_lb);
    qsTextView = findViewById(AppResources.Id.tv_qs);
    switchLayout = findViewById(AppResources.Id.ll_switch);
    // The click does not restyle the tabs itself. The look changes only when loadSwitchState() is
    // called again, so anything reacting to the event must call it.
    switchLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        quShiSwitchOn = !quShiSwitchOn;
        FeatureSwitch.putBoolean("QU_SHI_SWITCH", quShiSwitchOn);
        EventBus.getDefault().post(new DaysSwitchChangedEvent());

      }
    });
    loadSwitchState();
  }


  /**
   * Swaps the selected and unselected backgrounds and the white and dark-grey text between the two
   * tabs. Padding of 3 dp vertically and 8 dp on the inner side is set only on the tab that
   * becomes unselected.
   */
  private void updateStyle(boolean quShiOn) {
    int vPadding = NumberUtils.dip2px(getContext(), 3);
    int hPadding = NumberUtils.dip2px(getContext(), 8);
    if (quShiOn) {
      qsTextView.setBackgroundResource(AppResources.Drawable.days_title_selected);
      lbTextView.setBackgroundResource(AppResources.Drawable.days_title_unselected);
      lbTextView.setPadding(0, vPadding, hPadding, vPadding);
      qsTextView.setTextColor(Color.WHITE);
      lbTextView.setTextColor(Color.rgb(60, 60, 60));
    } else {
      qsTextView.setBackgroundResource(AppResources.Drawable.days_title_unselected);
      lbTextView.setBackgroundResource(AppResources.Drawable.days_title_selected);
      qsTextView.setPadding(hPadding, vPadding, 0, vPadding);
      lbTextView.setTextColor(Color.WHITE);
      qsTextView.setTextColor(Color.rgb(60, 60, 60));
    }
  }


  /**
   * Reads the saved mode, which is true when nothing has been saved, and applies it to the field
   * and the tab styles.
   */
  public void loadSwitchState() {
    quShiSwitchOn = FeatureSwitch.getBoolean("QU_SHI_SWITCH", true);
    updateStyle(quShiSwitchOn);
  }

  public void setSwitchVisible(boolean switchVisible) {
    switchLayout.setVisibility(switchVisible ? VISIBLE : GONE);
  }


  public void setTitle(String title){
    dayTitleView.setText(title);
  }
}
