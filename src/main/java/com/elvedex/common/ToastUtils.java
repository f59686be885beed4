/*
 * Every show overload ends in the three-argument show. It falls back to the application context
 * when the caller gives none, then routes the message to a long or a short toast. The call runs at
 * once on the main thread; from any other thread it is posted to a shared main-looper Handler.
 */
package com.elvedex.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.elvedex.common.base.AppContext;
import com.qt.common.utils.ToastHelper;

/**
 * Toasts from any thread; shown on the main thread through {@link ToastHelper}.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(Context context, String message, int duration) {
        final Context ctx = context != null ? context : AppContext.getContext();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Any duration other than LENGTH_LONG, custom values included, gives a short
                // toast.
                if (duration == Toast.LENGTH_LONG) {
                    ToastHelper.showLongToast(message, ctx);
                } else {
                    ToastHelper.showShortToast(message, ctx);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(String message) {
        show(null, message, Toast.LENGTH_SHORT);
    }

    public static void showShort(String message) {
        show(null, message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String message) {
        show(null, message, Toast.LENGTH_SHORT);
    }
}
