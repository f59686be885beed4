/*
 * Shows and hides one loading dialog from anywhere through static calls. showLoading first closes
 * whatever dialog is tracked, then creates and shows a new one. hideLoading dismisses it and
 * clears the reference. Both catch and print any exception, so a failed show or dismiss does not
 * reach the caller.
 */
package com.lorbevio.brise.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lorbevio.brise.R;
import com.elvedex.city.City;
import com.qt.common.app.BaseDialogFragment;

public class LoadingToastDialog extends BaseDialogFragment {

    /**
     * The one dialog currently tracked; null when none has been shown or after hideLoading.
     */
    private static LoadingToastDialog current;

    @Override
    protected int getLayoutResId() {
        return R.layout.toast_loading;
    }


    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }


    public static void hideLoading(){
        try {
            if (current != null) {
                current.dismiss();
                current = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoading(FragmentManager fragmentManager) {
        try {
            hideLoading();
            current = new LoadingToastDialog();
            current.show(fragmentManager, "LoadingToastDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface CityCallback{
        void onCity(City city);
    }
}
