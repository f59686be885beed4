// Stand-in for the third-party ad SDK (see AdSdk): the plain local ad it serves, a tappable card
// with a title and a close mark, shown inline or as a popup.
package adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LocalAd {

    public interface InteractionListener {
        void onAdShow(View adView);

        void onAdClicked(View adView);

        void onAdClosed();
    }

    private final Context context;
    private final String codeId;
    private final int widthPx;
    private FrameLayout adView;
    private InteractionListener interactionListener;
    private Dialog popup;

    LocalAd(Context context, String codeId, int widthPx) {
        this.context = context;
        this.codeId = codeId;
        this.widthPx = widthPx;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            adView.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.setBackgroundColor(Color.rgb(236, 240, 245));
            TextView title = new TextView(context);
            title.setText("广告 " + codeId);
            title.setPadding(24, 48, 24, 48);
            adView.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView close = new TextView(context);
            close.setText("×");
            close.setPadding(24, 8, 24, 8);
            adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (interactionListener != null) {
                        interactionListener.onAdClicked(v);
                    }
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
        return adView;
    }

    /** Shows the ad over the activity; closing it reports onAdClosed. */
    public void showAsPopup(Activity activity) {
        popup = new Dialog(activity);
        View view = getAdView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        popup.setContentView(view);
        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                popup = null;
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }
        });
        popup.show();
        if (interactionListener != null) {
            interactionListener.onAdShow(view);
        }
    }

    /** The close mark: dismisses the popup, or reports the close of an inline ad. */
    public void close() {
        if (popup != null) {
            popup.dismiss();
        } else if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
    }
}
