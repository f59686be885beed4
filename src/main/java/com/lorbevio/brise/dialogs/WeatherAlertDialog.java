/*
 * Shows a weather alert whose title, icon and text the caller passes through setData before
 * showing. The values live in fields, are saved in onSaveInstanceState and are restored in
 * initView. onResume writes them into the views, so they reappear after the fragment is recreated.
 * The OK button dismisses, catching anything dismiss throws.
 */
package com.lorbevio.brise.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevio.brise.R;
import com.qt.common.app.BaseDialogFragment;

public class WeatherAlertDialog extends BaseDialogFragment {

    private TextView textView;
    private TextView titleView;
    private ImageView icon;
    private TextView okButton;
    String title;
    String text;
    int iconRes;

    @Override
    protected int getLayoutResId() {
        return R.layout.weather_alert_dialog;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A dialog the framework recreated gets back what setData gave it.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            text = savedInstanceState.getString("text");
            iconRes = savedInstanceState.getInt("iconRes");
        }

        icon = view.findViewById(R.id.icon);
        titleView = view.findViewById(R.id.tv_title);
        textView = view.findViewById(R.id.tv_txt);
        okButton = view.findViewById(R.id.tv_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only stores the values; if the views already exist, they change at the next onResume.
     */
    public void setData(String title, int iconRes, String text) {
        try {
            this.title = title;
            this.text = text;
            this.iconRes = iconRes;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keys must match those read back in initView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("text", text);
        outState.putInt("iconRes", iconRes);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, after initView has found the views; any exception is printed
            // and swallowed.
            titleView.setText(title);
            textView.setText(text);
            icon.setImageResource(iconRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
