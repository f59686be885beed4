/*
 * Prompts the user to enable notifications and tracks whether the prompt is on screen. show marks
 * has_show_notification_dialog in FeatureSwitch and shows the fragment. onResume sets the static
 * visible flag. onDismiss clears that flag and posts a NotificationEvent on the default EventBus,
 * whichever way the dialog closed. The open button asks for the runtime permission or opens
 * notification settings. The ignore and close buttons, and a cancel, each cancel the notification
 * through NotificationHelper.
 */
package com.lorbevio.brise.dialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lorbevio.brise.R;
import com.lorbevio.brise.activitys.HomeActivity;
import com.lorbevio.brise.events.NotificationEvent;
import com.lorbevio.brise.widgets.notification.NotificationHelper;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.AppContext;
import com.qt.common.app.BaseDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class NotificationDialog extends BaseDialogFragment {

    private ImageView closeButton;
    private TextView ignoreButton;
    private TextView openButton;
    /**
     * Static, so other code can check it without a dialog reference; it is true from the first
     * onResume until onDismiss.
     */
    public static boolean visible = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.notification_dialog;
    }

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }

    private void bindViews(View view) {
        openButton = view.findViewById(R.id.tvOpen);
        ignoreButton = view.findViewById(R.id.tvIgnore);
        closeButton = view.findViewById(R.id.ivClose);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be a HomeActivity, since requireActivity() is cast to it. Its
                // content_root view is passed on as the view for the permission tip.
                NotificationDialog.this.requestNotificationPermission(((HomeActivity) NotificationDialog.this.requireActivity()).findViewById(R.id.content_root));
            }
        });

        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationDialog.this.cancelNotificationAndDismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationDialog.this.cancelNotificationAndDismiss();
            }
        });
    }

    private void cancelNotificationAndDismiss() {
        NotificationHelper.cancelNotification(getActivity());
        this.dismiss();
    }

    private void requestNotificationPermission(View view) {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions go straight to the notification settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.getInstance().showPermissionTip(view, "通知权限说明：目的是用于在通知栏实时显示天气！");
            com.permissionx.guolindev.PermissionX.init(NotificationDialog.this).permissions(Manifest.permission.POST_NOTIFICATIONS)
                    .request(new com.permissionx.guolindev.callback.RequestCallback() {
                        @Override
                        public void onResult(boolean isAllGranted, @NonNull List<String> permissionsGranted, @NonNull List<String> permissionsDenied) {
                            // If granted, the dialog just closes; if denied, notification settings
                            // are opened first and then the dialog closes.
                            if (isAllGranted) {
                                NotificationDialog.this.dismiss();
                            } else {
                                NotificationHelper.openNotificationSettings(getActivity());
                                NotificationDialog.this.dismiss();
                            }
                        }
                    });
        } else {
            NotificationHelper.openNotificationSettings(getActivity());
            this.dismiss();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs on back press or outside touch but not on dismiss() calls, which is why the ignore
        // and close buttons cancel the notification themselves.
        super.onCancel(dialog);
        Log.e("LXL", "onCancel");
        NotificationHelper.cancelNotification(getActivity());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Log.e("LXL", "post NotificationEvent");
        // Posted on every dismissal, including after a permission grant, so subscribers learn the
        // prompt closed but not its outcome.
        EventBus.getDefault().post(new NotificationEvent());
        visible  =false;
    }

    public static void show(FragmentManager supportFragmentManager) {
        // The flag is written before the dialog is shown, so it is set even if showing throws.
        FeatureSwitch.putBoolean("has_show_notification_dialog", true);
        NotificationDialog dialog = new NotificationDialog();
        dialog.show(supportFragmentManager, "notification");
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }
}
