// Stand-in for the third-party ad SDK behind the pangolin providers and the ad slots (no registry
// serves it, and ad services are not rebuilt). It answers "no fill" for a space without a code id
// and a plain local ad otherwise, always on the main thread like the real callbacks.
package adsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AdSdk {
    public static final int ERROR_NO_FILL = 20001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSdk() {
    }

    public interface LoadListener {
        void onError(int code, String message);

        void onLoad(LocalAd ad);
    }

    /** Loads one ad for codeId, widthPx wide (0: match the host). */
    public static void loadAd(final Context context, final String codeId, final int widthPx, final LoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(codeId)) {
                    listener.onError(ERROR_NO_FILL, "no fill");
                } else {
                    listener.onLoad(new LocalAd(context, codeId, widthPx));
                }
            }
        });
    }
}
