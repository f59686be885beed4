/*
 * Shows a location-permission notice in one of two button layouts, picked by a boolean that
 * showDialog puts into the fragment arguments and initView reads back. The cancel buttons just
 * dismiss. The confirm button opens the app's system settings through CommonUtils and then
 * dismisses.
 */
package com.lorbevio.brise.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lorbevio.brise.R;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;
import com.qt.common.app.BaseDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationPermissionDialog extends BaseDialogFragment {
    private static final String SHOW_SETTING_KEY = "SHOW_SETTING";
    static Logger logger = LoggerFactory.getLogger("LocationPermissionDialog");

    /**
     * Putting the flag in the arguments Bundle rather than a field keeps it available when the
     * framework recreates the fragment.
     */
    public static void showDialog(FragmentManager fragmentManager, boolean showSetting) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(SHOW_SETTING_KEY, showSetting);
        LocationPermissionDialog locationPermissionDialog = new LocationPermissionDialog();
        locationPermissionDialog.setArguments(arguments);
        locationPermissionDialog.show(fragmentManager, "permission_location");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.location_premission_alert;
    }


    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Stays false when no arguments were set, so a dialog built without showDialog gets the
        // single-option layout.
        boolean showSetting = false;
        if (bundle != null)
            showSetting = bundle.getBoolean(SHOW_SETTING_KEY);

        TextView cancel1 = view.findViewById(R.id.permission_warning_negative_btn);
        TextView cancel2 = view.findViewById(R.id.permission_warning_negative_btn2);
        TextView ok = view.findViewById(R.id.permission_warning_positive_btn);

        // True shows double_opt and hides single_opt, and false does the reverse, so exactly one
        // of the two groups is visible.
        if (showSetting) {
            view.findViewById(R.id.double_opt).setVisibility(View.VISIBLE);
            view.findViewById(R.id.single_opt).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.double_opt).setVisibility(View.GONE);
            view.findViewById(R.id.single_opt).setVisibility(View.VISIBLE);
        }


        cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0 is handed to openAppSettings, and the dialog closes right after
                // settings are launched rather than after the user comes back.
                CommonUtils.openAppSettings(getActivity(), 0);
                dismiss();
            }
        });

    }

    public interface ActionCallback {
        void onCity(City city);
    }
}
