package cn.norbelix.module.tts;

import android.content.Context;

/**
 * The speech engine under the name the main weather card uses; it is TtsEngine.
 */
public final class TtsManager {

    private TtsManager() {
    }

    public static TtsEngine getInstance(Context context) {
        return TtsEngine.getInstance(context);
    }
}
