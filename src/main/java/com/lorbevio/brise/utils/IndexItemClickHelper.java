package com.lorbevio.brise.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elvedex.WebActivity;

/**
 * A tap on a life index cell: a web address opens in the web page, any other text (the index's
 * advice) shows as a tip. A second tap on the same cell while its tip shows does nothing; reset
 * (the home page pausing) takes the tip away.
 */
public class IndexItemClickHelper {

    private static Toast tip;
    private static View tipOwner;

    public static void onIndexItemClick(Context context, View view, String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        if (jumpUrl.startsWith("http://") || jumpUrl.startsWith("https://")) {
            reset();
            WebActivity.start(context, jumpUrl);
            return;
        }
        if (tip != null && tipOwner == view && tip.getView() != null && tip.getView().isShown()) {
            return;
        }
        reset();
        tip = Toast.makeText(context.getApplicationContext(), jumpUrl, Toast.LENGTH_LONG);
        tipOwner = view;
        tip.show();
    }

    public static void reset() {
        if (tip != null) {
            tip.cancel();
        }
        tip = null;
        tipOwner = null;
    }
}
