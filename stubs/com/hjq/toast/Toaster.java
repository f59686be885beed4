// Stand-in for the Toaster library's toast entry point (com.hjq.toast.Toaster.show(text)); the library
// is not served by any registry.
// Shows a short android.widget.Toast with the application context, on the main thread.
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class Toaster {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    /** Empty texts are not shown. */
    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context context = application();
        if (context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /** The running Application (the library takes it in its init; the app never calls that). */
    private static Context application() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
