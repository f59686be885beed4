/*
 * Presents the same app-update prompt in a separate package, driven by an update response and a
 * download task passed through fragment arguments. onCreate pulls both objects out of the
 * arguments and joins the event bus. initViews, run from onCreateView, sets the title, the
 * description and the button states from the response and the task's state. Confirm either hands
 * off to an app market for listed brands or starts the in-app download. Download progress events
 * then fill the bar and dismiss at 100, and onDismiss leaves the bus.
 */
package com.elvedex.update.dialogs.noob;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.elvedex.common.base.BaseActivity;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.NumberUtils;
import com.elvedex.common.ToastUtils;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoobUpdateDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These stay null until onCreate reads the arguments. Every later callback that uses them
     * assumes onCreate has already run.
     */
    download.DownloadTask downloadTask;
    model.UpdateResponse response;
    static Logger LOGGER = LoggerFactory.getLogger("AppUpdateDialog");

    private View closeButton;
    private TextView confirmButton;
    private TextView cancelButton;
    private TextView contentTitle;
    private TextView contentMessage;
    private ProgressBar progressBar;
    private TextView progressValue;


    /**
     * The keys "downloadTask" and "response" must match the reads in onCreate. Both values are
     * stored as Serializable objects.
     */
    public static NoobUpdateDialog newInstance(model.UpdateResponse response, download.DownloadTask task) {
        NoobUpdateDialog fragment = new NoobUpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable("downloadTask", task);
        args.putSerializable("response", response);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View rootView) {
        confirmButton =  rootView.findViewById(R.id.update_dialog_button_confirm);
        cancelButton =  rootView.findViewById(R.id.update_dialog_button_cancel);
        closeButton =  rootView.findViewById(R.id.update_dialog_button_close);
        progressBar =  rootView.findViewById(R.id.update_dialog_progress_bar);
        // Starts hidden. It becomes visible only when a download is in progress or after confirm
        // is clicked.
        progressBar.setVisibility(View.GONE);
        progressValue = rootView.findViewById(R.id.update_dialog_progress_value);
        contentTitle =  rootView.findViewById(R.id.update_dialog_content_title_content);
        contentMessage =  rootView.findViewById(R.id.update_dialog_content_message_content);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        String title = getString(R.string.app_update_format_find_new_version, response.getVersion());
        contentTitle.setText(title);
        //去掉为服务器端自动换行简单符号,用真实的/n换行
        StringBuilder content = new StringBuilder();
        // Worked case: {"X/nY"} becomes "X/nY\n". Trimming the final newline and replacing "/n"
        // yields "X\nY". With no descriptions, the single fallback line is used.
        String[] descs = response.getDescriptions();
        if (descs != null && descs.length > 0) {
            for (String desc:descs
            ) {
                content.append(desc).append("\n");
            }
        } else {
            content.append("有新版本，请升级").append("\n");
        }
        // Every path above appends at least one newline, so the substring end index stays at or
        // above zero.
        String fixedContent = content.substring(0, content.length()-1).replace("/n","\n");
        contentMessage.setText(fixedContent);

        cancelButton.setText(getString(R.string.app_update_install_later));
        //强制升级
        if (response.isForceUpdate()) {
            cancelButton.setVisibility(View.INVISIBLE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        //是否已下载
        if (downloadTask.isApkDownloaded(response, (BaseActivity) getActivity())) {
            confirmButton.setText(getString(R.string.app_update_install_string));
            progressBar.setVisibility(View.GONE);
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            confirmButton.setText(getString(R.string.app_update_install_string));
        } else {
            if (downloadTask.isDownloading()) {
                progressBar.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(getString(R.string.app_update_confirm_string));
            }
        }
    }

    /**
     * The guard avoids a second registration, which EventBus rejects with an exception.
     */
    private void registerEventBus() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            LOGGER.info("brand:{}", CommonUtils.getBrand());
            //通过应用市场更新
            //应用商店
            if (response.getMarketBrands()
                    .contains(CommonUtils.getBrand())) {
                try {
                    boolean jumped = appmarket.MarketLauncher.getInstance()
                            .jumpToMarket((BaseActivity) getActivity(),CommonUtils.getPackageName(getActivity()));
                    if (jumped) {
                        dismiss();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //显示下载进度
            if (downloadTask.isApkDownloaded(response, (BaseActivity) getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                progressBar.setProgress(100);
                progressValue.setText("100%");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
            }
            // From here, progress comes back as DownloadProgressEvent through the bus subscription
            // made in onCreate.
            downloadTask.startDownload(response, (BaseActivity) getActivity());

            ToastUtils.show(getActivity(), "下载中，请稍候", Toast.LENGTH_SHORT);
        } else
        if (v == cancelButton) {
            // A forced update ignores cancel. Otherwise the current time is saved under
            // "not_install" before dismiss().
            if (response.isForceUpdate()) {
                return;
            }
            // The stored value is System.currentTimeMillis(), an epoch time in milliseconds.
            FeatureSwitch.putLong("not_install",System.currentTimeMillis());
            dismiss();
        } else if (v == closeButton) {
            // The close button dismisses regardless of the forced-update flag.
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works only for instances made through newInstance. Without arguments,
        // getArguments() returns null and these reads fail.
        downloadTask = (download.DownloadTask) getArguments().getSerializable("downloadTask");
        response = (model.UpdateResponse) getArguments().getSerializable("response");
        // The bus subscription stays active from this point until onDismiss unregisters it.
        registerEventBus();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // Inflated without a parent. The window size is set later in onStart.
        View rootView = inflater.inflate(R.layout.app_update_dialog_view, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Leaving the bus here stops further progress events from reaching a dismissed dialog.
        unregisterEventBus();
    }

    /**
     * Main thread mode lets this touch views directly. Progress at or above 100 calls dismiss().
     */
    @Subscribe(priority = 0, sticky = false, threadMode = ThreadMode.MAIN)
    public void onDownloadProgress(events.DownloadProgressEvent event) {
        // The progress is shown unchanged. For example, 73 gives a bar at 73 and the label "73%".
        progressBar.setProgress(event.progress);
        progressValue.setText(event.progress + "%");
        if (event.progress >= 100) {
            dismiss();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // No window setup happens when getDialog() returns null.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The window width is 285 dp converted to pixels, and the height wraps the content.
            int width = NumberUtils.dp2px(getActivity(), 285f);

            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The back key cancels only when the update is not forced. A touch outside the window
            // never cancels.
            dialog.setCancelable(!response.isForceUpdate());
            dialog.setCanceledOnTouchOutside(false);
        }
    }
}
