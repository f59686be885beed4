package com.lorbevio.brise.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.lorbevio.brise.dialogs.UserAgreementDialog;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The screen tests' wait: runs the main looper until a value is ready (not null, not FALSE). */
public final class MainLooper {

    private MainLooper() {
    }

    public static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.call();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The splash's first agreement dialog, once the databases are ready. */
    public static Dialog agreementDialog() throws Exception {
        return await(() -> ShadowDialog.getLatestDialog() instanceof UserAgreementDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
    }
}
