/*
 * Tells the user a storage permission was denied and offers to open the app's settings. show
 * stores the caller's request code in the arguments. initView reads it back and passes it to
 * CommonUtils.openAppSettings when confirm is pressed; cancel only dismisses. Back press and
 * outside touches cannot close the dialog.
 */
package com.lorbevio.brise.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorbevio.brise.R;
import com.elvedex.city.City;
import com.elvedex.common.utils.CommonUtils;
import com.qt.common.app.BaseDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadSdcardPermissionDeniedDialog extends BaseDialogFragment {
    private static final String REQUEST_CODE_KEY = "REQUEST_CODE";
    static Logger logger = LoggerFactory.getLogger("ReadSdcardPermissionDeniedDialog");

    public static void show(FragmentManager fragmentManager, int requestCode) {
        Bundle arguments = new Bundle();
        arguments.putInt(REQUEST_CODE_KEY, requestCode);
        ReadSdcardPermissionDeniedDialog dialog = new ReadSdcardPermissionDeniedDialog();
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, "read");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.location_read_sdcard_alert;
    }


    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Read from the arguments so the same code survives recreation of the fragment; the
        // confirm listener captures this local value.
        int requestCode = bundle.getInt(REQUEST_CODE_KEY);

        TextView cancel = view.findViewById(R.id.permission_warning_negative_btn);
        TextView ok = view.findViewById(R.id.permission_warning_positive_btn);

        // The two-button group, cancel and confirm, is always made visible.
        view.findViewById(R.id.double_opt).setVisibility(View.VISIBLE);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings are launched before dismiss, and the dialog does not wait for the user
                // to return.
                CommonUtils.openAppSettings(getActivity(), requestCode);
                dismiss();
            }
        });

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    public interface CityCallback {
        void onCity(City city);
    }
}
