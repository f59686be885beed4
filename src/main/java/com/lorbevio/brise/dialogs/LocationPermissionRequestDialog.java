/*
 * Explains up to three permissions (location, storage, device info) before they are requested and
 * reports the user's answer back. show puts the three flags into the arguments and keeps the
 * listener in a field. initView counts the flags to pick a single-permission or a combined layout
 * and wires the two buttons. Either button stores the current time under permission_dialog_time
 * through FeatureSwitch, calls the listener if one is set, then dismisses.
 */
package com.lorbevio.brise.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorbevio.brise.R;
import com.elvedex.common.FeatureSwitch;
import com.qt.common.app.BaseDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocationPermissionRequestDialog extends BaseDialogFragment {
    private static final String SHOW_SETTING_KEY = "SHOW_SETTING";
    static Logger logger = LoggerFactory.getLogger("LocationPermissionRequestDialog");
    private static String PERMISSION_DIALOG_TIME_KEY = "permission_dialog_time";
    /**
     * Held only in this field, not in the arguments, so a fragment recreated by the framework has
     * no listener and its buttons just record the time and dismiss.
     */
    PermissionListener listener;

    private void setListener(PermissionListener l) {
        this.listener = l;
    }

    public static void show(FragmentManager fragmentManager, boolean loc, boolean sdcard, boolean imei, PermissionListener l) {

        Bundle arguments = new Bundle();
        arguments.putBoolean("loc", loc);
        arguments.putBoolean("sdcard", sdcard);
        arguments.putBoolean("imei", imei);

        LocationPermissionRequestDialog locationPermissionRequestDialog = new LocationPermissionRequestDialog();
        locationPermissionRequestDialog.setListener(l);
        locationPermissionRequestDialog.setArguments(arguments);
        locationPermissionRequestDialog.show(fragmentManager, "permission_request");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.request_premission_dialog;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // Number of requested permissions; for example loc and sdcard both true gives 2, which
        // selects the combined layout.
        int permissionCount = 0;
        boolean isLoc = bundle.getBoolean("loc");
        boolean isStorage = bundle.getBoolean("sdcard");
        boolean isIMEI = bundle.getBoolean("imei");
        if (isLoc) {
            permissionCount++;
        }
        if (isStorage) {
            permissionCount++;
        }
        if (isIMEI) {
            permissionCount++;
        }
        View singleLayout = view.findViewById(R.id.ll_single);
        View multiLayout = view.findViewById(R.id.ll_multi);
        TextView permissionTitle = view.findViewById(R.id.permission_title);
        TextView permissionReason = view.findViewById(R.id.permission_reason);
        TextView permissionTitleMulti = view.findViewById(R.id.permission_title_multi);
        TextView permissionReasonMulti = view.findViewById(R.id.permission_reason_multi);


        // Exactly one flag selects the single layout with a matching title and reason; zero flags,
        // or two or more, fall through to the combined layout.
        if (permissionCount == 1) {
            multiLayout.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
            // Only one flag is set in this branch, so the order of these checks does not change
            // which text appears.
            if (isStorage) {
                permissionTitle.setText("请求存储空间权限");
                permissionReason.setText("更好地提供语音播报和天气视频");
            } else if (isLoc) {
                permissionTitle.setText("请求开启定位服务");
                permissionReason.setText("预报定位所在地的分钟级天气");
            } else if (isIMEI) {
                permissionTitle.setText("请求设备信息权限");
                permissionReason.setText("提供个性化天气资讯推荐");
            }

        } else {
            multiLayout.setVisibility(View.VISIBLE);
            singleLayout.setVisibility(View.GONE);
            // Entries are appended in the order location, device info, storage. Each entry except
            // the storage one ends in a newline. With no flags set the text is empty.
            StringBuilder stringBuilder = new StringBuilder();
            if (isLoc) {
                stringBuilder.append("定位服务：\n       预报定位所在地的分钟级天气\n");
            }
            if (isIMEI) {
                stringBuilder.append("设备信息：\n       提供个性化天气资讯推荐\n");
            }
            if (isStorage) {
                stringBuilder.append("存储空间：\n       更好地提供语音播报和天气视频");
            }

            logger.info("setText ：{}", stringBuilder.toString());
            permissionReasonMulti.setText(stringBuilder.toString());
        }


        TextView cancelView = view.findViewById(R.id.permission_warning_negative_btn);
        TextView okView = view.findViewById(R.id.permission_warning_positive_btn);

        // The two-button group is shown whatever the permission count.
        view.findViewById(R.id.double_opt).setVisibility(View.VISIBLE);


        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timestamp is written on both cancel and confirm, so it records when the
                // dialog was last answered, not which answer was given.
                FeatureSwitch.putLong(PERMISSION_DIALOG_TIME_KEY, System.currentTimeMillis());
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeatureSwitch.putLong(PERMISSION_DIALOG_TIME_KEY, System.currentTimeMillis());
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back presses and outside touches don't close this dialog, so the user leaves through one
        // of the two buttons.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * onConfirm is called from the positive button and onCancel from the negative one, each just
     * before the dialog dismisses.
     */
    public interface PermissionListener {
        void onConfirm();

        void onCancel();
    }

    ;
}
