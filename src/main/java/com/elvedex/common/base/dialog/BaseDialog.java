package com.elvedex.common.base.dialog;

import android.content.Context;
import android.os.Bundle;

import android.app.Dialog;

import androidx.annotation.NonNull;

import com.lorbevio.brise.R;

/**
 * Dialog on a transparent, title-less window. The layout is set and initView runs in onCreate,
 * that is on the first show(), so listeners handed to a subclass after construction are in place
 * when initView reads them.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.base_dialog_style);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    protected abstract void initView();
}
