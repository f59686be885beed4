/*
 * Shows one life-index cell as an icon with a line of text, and opens a link when tapped. setData
 * turns a type code plus name and level into a drawable id and a display string through
 * WeatherTextUtils, then stores the jump URL. The click listener is set once at inflation and
 * reads jumpUrl at click time, so a later setData changes where the tap leads.
 */
package com.lorbevio.brise.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppResources;

import com.lorbevio.brise.utils.IndexItemClickHelper;
import com.lorbevio.brise.utils.WeatherTextUtils;

import androidx.annotation.Nullable;

public class IndexItemView extends LinearLayout {
  private ImageView iconView;
  private TextView textView;
  /**
   * Stays null until setData runs; a tap before then passes null to the click helper.
   */
  String jumpUrl;

  public IndexItemView(Context context) {
    super(context);
    initView(context);
  }

  public IndexItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }


  /**
   * Only the codes "1" to "7", "9" and "14" are mapped; any other code returns 0. A null type
   * throws NullPointerException, because Java cannot switch on a null String.
   */
  private int lookupIconRes(String type, String value) {
    int iconRes = 0;
    switch (type) {
      case "1":
        iconRes = WeatherTextUtils.getInstance().getIndex1Icon(value);
        break;
      case "2":
        iconRes = WeatherTextUtils.getInstance().getIndex2Icon(value);
        break;
      case "3":
        iconRes = WeatherTextUtils.getInstance().getIndex3Icon(value);
        break;
      case "4":
        iconRes = WeatherTextUtils.getInstance().getIndex4Icon(value);
        break;
      case "5":
        iconRes = WeatherTextUtils.getInstance().getIndex5Icon(value);
        break;
      case "6":
        iconRes = WeatherTextUtils.getInstance().getIndex6Icon(value);
        break;
      case "7":
        iconRes = WeatherTextUtils.getInstance().getIndex7Icon(value);
        break;
      case "9":
        iconRes = WeatherTextUtils.getInstance().getIndex9Icon(value);
        break;
      case "14":
        iconRes = WeatherTextUtils.getInstance().getIndex14Icon(value);
        break;
      default:
        break;
    }
    return iconRes;
  }

  /**
   * Unknown type codes give an empty string. The replacements then merge several level wordings
   * into fewer forms, for example "较不适宜" becomes "较不宜" and "基本适宜" becomes "较适宜".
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
   * The layout is inflated into this LinearLayout itself, so bindViews can find the children
   * directly. The content is centred.
   */
  private void initView(Context context) {
    LayoutInflater.from(context).inflate(AppResources.Layout.weather_lifeindex_item, this);
    bindViews();
    setGravity(Gravity.CENTER);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The view and the current jumpUrl are handed to the shared helper, which decides what a
        // tap does.
        IndexItemClickHelper.onIndexItemClick(v.getContext(), IndexItemView.this, jumpUrl);
      }
    });

  }

  private void bindViews() {
    iconView = findViewById(AppResources.Id.index_icon);
    textView = findViewById(AppResources.Id.index_txt);
  }


  /**
   * name is used both as the icon value and as the head of the text.
   */
  public void setData(String type, String name, String level, String jumpUrl) {
    // The same name string picks the icon and also feeds the text lookup together with level.
    iconView.setImageResource(lookupIconRes(type, name));
    textView.setText(lookupText(type, name, level));
    this.jumpUrl = jumpUrl;
  }
}
