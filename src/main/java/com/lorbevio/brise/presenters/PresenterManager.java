package com.lorbevio.brise.presenters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.elvedex.WebActivity;
import com.elvedex.common.base.AppContext;

/**
 * Opens content links of the cards (the short-video link): web links in the app's web page, other
 * links in the app that handles them. A link already opened is not opened again (double tap)
 * until the home screen releases it when it stops.
 */
public class PresenterManager {

    /** Drawable that replaces the short-video card's icon when the app ships one. */
    private static final String VIDEO_ICON_NAME = "spider_video_icon";

    private static String openedUrl;

    /** The short-video icon resource, or 0 when the layout's own image stays. */
    public static int getVideoIcon() {
        Context context = AppContext.getContext();
        return context.getResources().getIdentifier(VIDEO_ICON_NAME, "drawable", context.getPackageName());
    }

    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.equals(openedUrl)) {
            return;
        }
        openedUrl = url;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebActivity.start(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openedUrl = null;
        }
    }

    public static void release() {
        openedUrl = null;
    }
}
