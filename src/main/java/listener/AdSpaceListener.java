package listener;

import android.view.View;

/**
 * Callbacks of an ad space. The spaces and providers report with onShow/onClick/onFail/onClose/
 * onCountdownEnd/onClear; the screens listen with the onAd* names (splash: onAdShow, onAdClick,
 * onAdSkip, onAdTimeout, onAdClose; ad slots: onAdLoaded, onAdFailed). Each report reaches the
 * matching listening name, so one listener serves both sides.
 */
public interface AdSpaceListener {

    /** The ad view is on screen. */
    default void onShow(View adView) {
        onAdShow();
        onAdLoaded(adView);
    }

    /** The ad was tapped. */
    default void onClick(View adView) {
        onAdClick(adView);
    }

    /** No ad: no fill, an error, the time ran out or the user skipped before it showed. */
    default void onFail() {
        onAdFailed();
        onAdTimeout();
    }

    /** The ad was closed. */
    default void onClose() {
        onAdClose();
    }

    /** The countdown of a shown ad ran out. */
    default void onCountdownEnd() {
        onAdSkip();
    }

    /** The ad view was taken away. */
    default void onClear() {
    }

    default void onAdShow() {
    }

    default void onAdLoaded(View adView) {
    }

    default void onAdClick(View adView) {
    }

    default void onAdFailed() {
    }

    default void onAdTimeout() {
    }

    default void onAdClose() {
    }

    default void onAdSkip() {
    }

    /** Listener with every callback optional. */
    class AdSpaceListenerAdapter implements AdSpaceListener {
    }
}
