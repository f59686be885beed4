/*
 * Shows a small dialog with a progress bar, a percentage label and a close view. A caller drives
 * it by calling setProgress, which overrides the no-op in DownloadDialogBase. Closing happens
 * through the close view, the back key or a touch outside the window. Each of these paths ends in
 * onDismiss, which drops any event bus registration.
 */
package com.elvedex.update.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvedex.common.NumberUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import res.R;

public class CalendarGuideDialog extends DownloadDialogBase implements View.OnClickListener {

    /**
     * All four view fields stay null until onCreateView runs initViews.
     */
    private TextView statusView;
    private ImageView closeView;
    private ProgressBar progressBar;
    private TextView progressView;

    private void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static CalendarGuideDialog newInstance() {
        return new CalendarGuideDialog();
    }

    /**
     * Starts the bar at 0 so the first frame shows an empty bar before any setProgress call.
     */
    private void initViews(View rootView) {
        closeView = rootView.findViewById(R.id.calendar_guide_dialog_close_view);
        progressBar = rootView.findViewById(R.id.calendar_guide_dialog_progress_bar);
        statusView = rootView.findViewById(R.id.calendar_guide_dialog_status_view);
        progressView = rootView.findViewById(R.id.calendar_guide_dialog_progress_view);
        closeView.setOnClickListener(this);

        progressBar.setProgress(0);
    }

    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onClick(View v) {
        if (v == closeView){
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not used. onStart
        // sets the window size instead.
        View rootView = inflater.inflate(R.layout.calendar_guide_install_dialog, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The isRegistered check makes this a no-op when the dialog was never registered.
        unregisterEventBus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so window setup is
        // skipped then.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Fixes the window width at 251 dp converted to pixels. Height wraps the content.
            int width = NumberUtils.dp2px(getActivity(),251);

            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Must be called only after onCreateView, since the views are assigned there. A value of 37
     * sets the bar to 37 and the label to "37%".
     */
    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressView.setText(progress+"%");
    }
}
