package com.elvedex.common.base.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorbevio.brise.R;

/**
 * Loading box with a spinner and a message; the back key and outside touches do not close it.
 * The message may be set before or while it is shown.
 */
public class LoadingDialog extends BaseDialog {

    private String message;
    private TextView messageView;

    private LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.loading_dialog;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageView = findViewById(R.id.loading_dialog_message);
        messageView.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog build() {
            return new LoadingDialog(context);
        }
    }
}
