package cn.norbelix.module.tts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Locale;

/**
 * Speech synthesis over the system TextToSpeech. One engine per process; it speaks one text at a
 * time and reports start, finish and interruption of that text to its TtsCallback. The progress
 * callbacks arrive on the engine's binder thread, not the main thread.
 */
public class TtsEngine {

    static Logger log = LoggerFactory.getLogger("TtsEngine");

    private static TtsEngine instance;

    /**
     * Receives the progress of one speak call.
     */
    public abstract static class TtsCallback {
        protected abstract void onStart();

        protected abstract void onFinish();

        /**
         * The text was stopped before it was spoken to the end.
         */
        protected abstract void onPause();
    }

    private final Context context;
    private final TextToSpeech textToSpeech;

    /** TextToSpeech.SUCCESS / ERROR once the engine answered; null while it is starting. */
    private Integer initStatus;
    private boolean languageReady;

    private volatile boolean speaking;
    private volatile boolean paused;

    private String currentUtterance;
    private TtsCallback currentCallback;
    private int utteranceCount;

    /** A text asked for before the engine finished starting; spoken once it is ready. */
    private String pendingText;

    public static TtsEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (TtsEngine.class) {
                if (instance == null) {
                    instance = new TtsEngine(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static TtsEngine from(Context context) {
        return getInstance(context);
    }

    private TtsEngine(Context context) {
        this.context = context;
        textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineInit(status);
            }
        });
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                TtsCallback callback = callbackFor(utteranceId);
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onDone(String utteranceId) {
                TtsCallback callback = endUtterance(utteranceId, false);
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(String utteranceId) {
                log.error("tts error, utterance {}", utteranceId);
                TtsCallback callback = endUtterance(utteranceId, false);
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onStop(String utteranceId, boolean interrupted) {
                TtsCallback callback = endUtterance(utteranceId, true);
                if (callback != null) {
                    callback.onPause();
                }
            }
        });
    }

    private synchronized void onEngineInit(int status) {
        initStatus = status;
        if (status == TextToSpeech.SUCCESS) {
            int result = textToSpeech.setLanguage(Locale.CHINESE);
            languageReady = result >= TextToSpeech.LANG_AVAILABLE;
            log.info("tts ready, language result {}", result);
        } else {
            log.error("tts init failed, status {}", status);
        }
        String text = pendingText;
        pendingText = null;
        if (text == null) {
            return;
        }
        if (isReady()) {
            speakNow(text);
        } else {
            TtsCallback callback = endUtterance(currentUtterance, false);
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    private boolean isReady() {
        return initStatus != null && initStatus == TextToSpeech.SUCCESS && languageReady;
    }

    /**
     * True when the engine can speak: it started with a Chinese voice, or it is still starting and
     * a speech engine is installed.
     */
    public synchronized boolean isAvailable() {
        if (initStatus != null) {
            return isReady();
        }
        Intent intent = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * True after a text was stopped before its end, until the next speak.
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Speaks txt, replacing whatever is being spoken. The callback of a replaced text gets no
     * further calls.
     */
    public synchronized void speak(String txt, TtsCallback callback) {
        utteranceCount++;
        currentUtterance = "tts_" + utteranceCount;
        currentCallback = callback;
        speaking = true;
        paused = false;
        if (initStatus == null) {
            pendingText = txt;
            return;
        }
        if (!isReady()) {
            TtsCallback ended = endUtterance(currentUtterance, false);
            if (ended != null) {
                ended.onFinish();
            }
            return;
        }
        speakNow(txt);
    }

    private void speakNow(String txt) {
        int result = textToSpeech.speak(txt, TextToSpeech.QUEUE_FLUSH, new Bundle(), currentUtterance);
        if (result != TextToSpeech.SUCCESS) {
            log.error("tts speak failed {}", result);
            TtsCallback callback = endUtterance(currentUtterance, false);
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Stops speaking. The stopped text's callback gets onPause when the engine reports the stop.
     */
    public synchronized void stop() {
        pendingText = null;
        if (speaking) {
            paused = true;
        }
        speaking = false;
        textToSpeech.stop();
    }

    private synchronized TtsCallback callbackFor(String utteranceId) {
        if (utteranceId == null || !utteranceId.equals(currentUtterance)) {
            return null;
        }
        return currentCallback;
    }

    /**
     * Marks the current text as ended and hands back its callback once; null for any other text.
     */
    private synchronized TtsCallback endUtterance(String utteranceId, boolean stopped) {
        TtsCallback callback = callbackFor(utteranceId);
        if (callback == null) {
            return null;
        }
        currentCallback = null;
        speaking = false;
        paused = stopped;
        return callback;
    }
}
