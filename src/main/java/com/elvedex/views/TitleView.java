/*
 * Title bar holding a left icon, an optional second icon, a right icon and title text, all from
 * one inflated layout. It starts with the left icon shown, the right icon hidden and the title
 * empty; the second icon keeps whatever visibility the layout gives it. Each setter sets the image
 * or text and makes that view visible.
 */
package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elvedex.common.NumberUtils;

import uires.R;

public class TitleView extends LinearLayout {
    private ImageView menuIcon, secondMenuIcon, rightMenuIcon;
    private TextView titleText;

    public TitleView(Context context) {
        super(context);
        initView(context);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.titleview, this);
        menuIcon = findViewById(R.id.iv_menu);
        secondMenuIcon = findViewById(R.id.iv_menu2);
        titleText = findViewById(R.id.tv_title);
        rightMenuIcon = findViewById(R.id.iv_menu_right);
        menuIcon.setVisibility(VISIBLE);
        // INVISIBLE, unlike GONE, keeps the right icon's space in the layout even before an icon
        // is set.
        rightMenuIcon.setVisibility(INVISIBLE);
        titleText.setText("");
    }

    public void setLeftIcon(int resId, OnClickListener clickListener) {
        menuIcon.setImageResource(resId);
        menuIcon.setVisibility(VISIBLE);
        // A null listener leaves any earlier listener in place rather than clearing it.
        if (clickListener != null) {
            menuIcon.setOnClickListener(clickListener);
        }
    }

    public void setSecondIcon(int resId, OnClickListener clickListener) {
        secondMenuIcon.setImageResource(resId);
        secondMenuIcon.setVisibility(VISIBLE);
        if (clickListener != null) {
            secondMenuIcon.setOnClickListener(clickListener);
        }
        // Sets right padding of 25 dp and resets left, top and bottom padding to 0.
        titleText.setPadding(0, 0, NumberUtils.dp2px(getContext(), 25.0F), 0);
    }

    public void setRightIcon(int resId, OnClickListener clickListener) {
        rightMenuIcon.setImageResource(resId);
        rightMenuIcon.setVisibility(VISIBLE);
        if (clickListener != null) {
            rightMenuIcon.setOnClickListener(clickListener);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(VISIBLE);
    }
}
