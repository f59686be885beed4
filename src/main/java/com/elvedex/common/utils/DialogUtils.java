/*
 * Small UI helpers: a status bar height lookup and toast methods that all end in showToastNow on
 * the main thread. showToastRes resolves a string and hands it to showToastAsync, which shows the
 * toast at once on the main thread or posts it to the current activity's UI thread.
 * showToastOnMain posts first and then takes the same path. All toasts share one static Toast, so
 * a new message replaces the text of the one already created.
 */
package com.elvedex.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.elvedex.common.AppManager;
import com.elvedex.common.base.AppContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Field;

public class DialogUtils {
    public final static Dialog dialog = null;

    private static Logger logger = LoggerFactory.getLogger("BaseDialog");

    private static Toast toast;


    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 when any reflective step throws, so callers get 0 rather than an exception.
        int result = 0;
        int resourceId;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            // The static field holds the internal resource id; its value is turned into a string
            // and parsed back as an int.
            resourceId = Integer.parseInt(field.get(dimens).toString());
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        catch (Exception e) {
            e.printStackTrace( );
            logger.error("e", e);
        }
        return result;
    }


    /**
     * resId is a string resource id. It is resolved through the application context and always shown
     * as a short toast.
     */
    public static void showToastRes(int resId) {
        showToastAsync(AppContext.getContext().getString(resId), false);
    }

    public static void showToastAsync(final String msg, final boolean longToast) {
        // Any exception while checking the thread or posting is logged and swallowed, so callers
        // see no failure.
        try {
            if (CommonUtils.isMainThread( )) {
                showToastNow(msg, longToast);
            } else {
                AppManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable( ) {
                    @Override
                    public void run( ) {
                        showToastNow(msg, longToast);
                    }
                });
            }
        }
        catch (Exception e) {
            e.printStackTrace( );
            logger.error("e", e);
        }
    }

    public static void showToastOnMain(final String msg, final boolean longToast) {
        // Nothing is shown when there is no current activity to post to.
        if (AppManager.getInstance().getCurrentActivity() != null) {
            AppManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable( ) {
                @Override
                public void run( ) {
                    showToastAsync(msg, longToast);
                }
            });
        }
    }

    /**
     * 在主线程中直接显示Toast提示
     */
    public static void showToastNow(final String message, final boolean longToast) {
        // The Toast is created once from the application context, and later calls only change its
        // text, so the duration chosen on the first call is kept.
        if (toast == null) {
            toast = Toast.makeText(AppContext.getContext(), message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show( );
    }


}
