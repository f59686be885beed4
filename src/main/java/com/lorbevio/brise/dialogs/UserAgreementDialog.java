/*
 * Shows the user agreement prompt as a plain dialog that back press and outside touches cannot
 * close. The caller supplies the yes and no click handlers through the setters. initView attaches
 * them and links two text views to the user-protocol and privacy-policy pages, which open in
 * WebActivity.
 */
package com.lorbevio.brise.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorbevio.brise.R;
import com.elvedex.WebActivity;
import com.elvedex.common.base.AppContext;
import com.elvedex.common.base.dialog.BaseDialog;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;

public class UserAgreementDialog  extends BaseDialog {
    View.OnClickListener yesListener;
    View.OnClickListener noListener;
    TextView titleView;

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
    }

    public UserAgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xieyi_dialog;
    }

    @Override
    protected void initView() {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        try {
            // Replaces the phrase 我们的APP in the layout's title with the app name followed by APP;
            // if the app name is N, that part reads NAPP. Any exception is swallowed, leaving the
            // layout's title unchanged.
            titleView = findViewById(R.id.title);
            String appName = CommonUtils.getAppName(AppContext.getInstance()) + "APP";
            titleView.setText(titleView.getText().toString().replace("我们的APP", appName));
        } catch (Exception e) {
        }
        // The handlers are read once here, so setYesListener and setNoListener must be called
        // before initView runs for them to take effect.
        findViewById(R.id.yes).setOnClickListener(this.yesListener);
        findViewById(R.id.no).setOnClickListener(this.noListener);
        findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                WebActivity.start(context, CommonUtils.getUserProtocolUrl());
            }
        });
        findViewById(R.id.tv_user_privacy_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                WebActivity.start(context, CommonUtils.getPrivacyProtocolUrl());
            }
        });


    }

    public void setYesListener(View.OnClickListener yesListener) {
        this.yesListener = yesListener;
    }

    public void setNoListener(View.OnClickListener noListener) {
        this.noListener = noListener;
    }


}
