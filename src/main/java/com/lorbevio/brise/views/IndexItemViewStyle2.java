/*
 * Shows one life-index cell as an icon with a line of text, with no tap handling. setData maps a
 * type code and name to a styled icon, always using style 1, and maps type, name and level to text
 * through WeatherTextUtils. It inflates the same item layout as the plain index cell and uses the
 * same text mapping, so the two cells differ only in which icon getters they call and in click
 * behaviour.
 */
package com.lorbevio.brise.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppResources;

import com.lorbevio.brise.utils.WeatherTextUtils;

import androidx.annotation.Nullable;

public class IndexItemViewStyle2 extends LinearLayout {
  private ImageView iconView;
  private TextView textView;

  public IndexItemViewStyle2(Context context) {
    super(context);
    initView(context);
  }

  public IndexItemViewStyle2(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }


  /**
   * Uses the StyleIcon getters, which take a style number in addition to the content. Codes
   * outside "1" to "7", "9" and "14" return 0, and a null type throws NullPointerException.
   */
  private int lookupIconRes(String type, String content, int style) {
    int iconRes = 0;
    switch (type) {
      case "1":
        iconRes = WeatherTextUtils.getInstance().getIndex1StyleIcon(content, style);
        break;
      case "2":
        iconRes = WeatherTextUtils.getInstance().getIndex2StyleIcon(content, style);
        break;
      case "3":
        iconRes = WeatherTextUtils.getInstance().getIndex3StyleIcon(content, style);
        break;
      case "4":
        iconRes = WeatherTextUtils.getInstance().getIndex4StyleIcon(content, style);
        break;
      case "5":
        iconRes = WeatherTextUtils.getInstance().getIndex5StyleIcon(content, style);
        break;
      case "6":
        iconRes = WeatherTextUtils.getInstance().getIndex6StyleIcon(content, style);
        break;
      case "7":
        iconRes = WeatherTextUtils.getInstance().getIndex7StyleIcon(content, style);
        break;
      case "9":
        iconRes = WeatherTextUtils.getInstance().getIndex9StyleIcon(content, style);
        break;
      case "14":
        iconRes = WeatherTextUtils.getInstance().getIndex14StyleIcon(content, style);
        break;
      default:
        break;
    }
    return iconRes;
  }

  /**
   * Returns an empty string for an unknown code, then merges the level wording, for example "不太适宜"
   * becomes "较不宜" and "极不易发" becomes "不易发".
   */
  private String lookupText(String type, String name, String level) {
    String txt = "";
    switch (type) {
      case "1":
        txt = WeatherTextUtils.getInstance().getIndex1Text(name, level);
        break;
      case "2":
        txt = WeatherTextUtils.getInstance().getIndex2Text(name, level);
        break;
      case "3":
        txt = WeatherTextUtils.getInstance().getIndex3Text(name, level);
        break;
      case "4":
        txt = WeatherTextUtils.getInstance().getIndex4Text(name, level);
        break;
      case "5":
        txt = WeatherTextUtils.getInstance().getIndex5Text(name, level);
        break;
      case "6":
        txt = WeatherTextUtils.getInstance().getIndex6Text(name, level);
        break;
      case "7":
        txt = WeatherTextUtils.getInstance().getIndex7Text(name, level);
        break;
      case "9":
        txt = WeatherTextUtils.getInstance().getIndex9Text(name, level);
        break;
      case "14":
        txt = WeatherTextUtils.getInstance().getIndex14Text(name, level);
        break;
      default:
        txt = "";
    }

    // 统一指数等级的措辞
    txt = txt.replace("较不适宜", "较不宜").replace("不太适宜", "较不宜")
      .replace("基本适宜", "较适宜")
      .replace("极不易发", "不易发");

    return txt;
  }


  /**
   * Unlike the plain index cell, no click listener is attached here, so a tap does nothing by
   * default.
   */
  private void initView(Context context) {
    LayoutInflater.from(context).inflate(AppResources.Layout.weather_lifeindex_item, this);
    bindViews();
    setGravity(Gravity.CENTER);

  }

  private void bindViews() {
    iconView = findViewById(AppResources.Id.index_icon);
    textView = findViewById(AppResources.Id.index_txt);
  }


  public void setData(String type, String name, String level) {
    // The style argument is fixed at 1, and name is used both as the icon content and as the text
    // name.
    iconView.setImageResource(lookupIconRes(type, name, 1));
    textView.setText(lookupText(type, name, level));
  }
}
