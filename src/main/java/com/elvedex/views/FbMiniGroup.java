package com.elvedex.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The floating ad icon of the main weather card: FbGroupView at the card's smaller size, set by
 * the layout.
 */
public class FbMiniGroup extends FbGroupView {

    public FbMiniGroup(@NonNull Context context) {
        super(context);
    }

    public FbMiniGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
