/*
 * Shows the agreement prompt as a non-cancelable dialog. Its body text, from the dialog_2_content
 * string, carries two tappable titles that open the user agreement and the privacy policy in
 * WebActivity. initView finds each title with indexOf and covers it with a ClickableSpan and a
 * color span, then sets the result on the content view. The yes and no handlers come from the
 * setters and are attached when initView runs.
 */
package com.lorbevio.brise.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorbevio.brise.R;
import com.elvedex.WebActivity;
import com.elvedex.common.base.dialog.BaseDialog;
import com.elvedex.common.utils.CommonUtils;

import androidx.annotation.NonNull;

public class UserAgreementSpanDialog extends BaseDialog {
    View.OnClickListener yesListener;
    View.OnClickListener noListener;
    TextView contentView;

    public UserAgreementSpanDialog(@NonNull Context context) {
        super(context);
    }

    public UserAgreementSpanDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.xieyi_dialog_2;
    }

    @Override
    protected void initView() {

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Handlers are read once here, so the setters must be called before initView runs.
        findViewById(R.id.yes).setOnClickListener(this.yesListener);
        findViewById(R.id.no).setOnClickListener(this.noListener);
        Resources resources = getContext().getResources();
        contentView = findViewById(R.id.dialog_content);
        String content = resources.getString(R.string.dialog_2_content);
        String protocolTitle = "《用户协议》";
        String privacyTitle = "《隐私政策》";
        // Both titles must occur in the string. For example, a protocol title found at index 10
        // gives protocolStart 10 and protocolEnd 16: the six-character title covers 10 to 15, and
        // the end index is exclusive.
        int protocolStart = content.indexOf(protocolTitle);
        int protocolEnd = protocolStart + protocolTitle.length();
        int privacyStart = content.indexOf(privacyTitle);
        int privacyEnd = privacyStart + privacyTitle.length();
        SpannableString spannable = new SpannableString(content);
        // LinkMovementMethod routes taps on the text to the ClickableSpans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                WebActivity.start(context, CommonUtils.getUserProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline. Because super is not called, the default link
                // color is not applied either.
                ds.setUnderlineText(false);
            }
        }, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                WebActivity.start(context, CommonUtils.getPrivacyProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // With no link color set by updateDrawState, both titles are painted in this RGB color.
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 198, 0)), protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.rgb(255, 198, 0)), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.setText(spannable);
        // A transparent highlight hides the background tint that LinkMovementMethod draws over a
        // tapped span.
        contentView.setHighlightColor(Color.TRANSPARENT);
    }

    public void setYesListener(View.OnClickListener yesListener) {
        this.yesListener = yesListener;
    }

    public void setNoListener(View.OnClickListener noListener) {
        this.noListener = noListener;
    }
}
