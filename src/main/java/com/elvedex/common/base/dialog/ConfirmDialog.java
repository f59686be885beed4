/*
 * A Builder collects the texts and the confirm listener, and build hands the builder itself to the
 * dialog. The dialog reads the builder only in initView, which runs when the dialog is first
 * shown. So setter calls made on the same builder after build but before that first show still
 * take effect. An empty title hides the title view, and empty cancel or confirm texts leave the
 * buttons with their layout text.
 */
package com.elvedex.common.base.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbevio.brise.R;

/**
 * Question box with a title, a message, a cancel and a confirm button. Confirm tells the listener
 * and closes the box; cancel only closes it.
 */
public class ConfirmDialog extends BaseDialog {

    public interface OnConfirmListener {
        /**
         * rawData is the dialog's message text, which is null if setMessage was never called.
         */
        void onConfirm(String rawData, ConfirmDialog dialog);
    }

    /**
     * Kept by reference, not copied.
     */
    private final Builder builder;

    private ConfirmDialog(@NonNull Builder builder) {
        // Uses BaseDialog's default dialog style.
        super(builder.context);
        this.builder = builder;
    }

    @Override
    public int getLayoutId() {
        return R.layout.confirm_dialog;
    }

    @Override
    protected void initView() {
        TextView titleView = findViewById(R.id.confirm_dialog_title);
        TextView messageView = findViewById(R.id.confirm_dialog_message);
        TextView cancelView = findViewById(R.id.confirm_dialog_cancel);
        TextView confirmView = findViewById(R.id.confirm_dialog_confirm);

        if (TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(builder.title);
        }
        // A null message leaves the view blank.
        messageView.setText(builder.message);
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelView.setText(builder.cancelText);
        }
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirmView.setText(builder.confirmText);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, so the dialog passed to the listener
                // has already been dismissed and the listener is free to open another one.
                dismiss();
                if (builder.onConfirmListener != null) {
                    // The box carries no data of its own beyond its message.
                    builder.onConfirmListener.onConfirm(builder.message, ConfirmDialog.this);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String cancelText;
        private String confirmText;
        private OnConfirmListener onConfirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener onConfirmListener) {
            this.onConfirmListener = onConfirmListener;
            return this;
        }

        /**
         * Each call makes a new dialog over this same builder, so dialogs built from one builder
         * share any later changes to it.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
