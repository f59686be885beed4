/*
 * Drives the text-to-speech player together with its background sound in Robolectric. The test
 * fakes what the engine and the media player need, and hands the engine its init result by hand.
 * It then goes through four cases in order on one player: speak, stop, speak the same city twice,
 * and let speech end by itself. Static state such as `TtsPlayer.currentCity` and the shared
 * `BackgroundPlayer` carries over from one case to the next, so the cases depend on this order.
 */
package cn.norbelix.module.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {

    @Test
    public void speaksTextWithBackgroundThenStops() {
        // Lets the fake engine report Chinese as available, so the manager can count as available
        // once the engine is set up.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINESE);
        // Every data source reports a 2000 ms length and no preparation delay, so the background
        // sound can start without real media files.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        TtsPlayer player = TtsPlayer.getInstance(activity);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech shadowTts = shadowOf(tts);
        // Robolectric does not call the init listener itself, so `SUCCESS` is sent here before any
        // speech. Without it, `isAvailable` below would not hold.
        shadowTts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(TtsManager.getInstance(activity).isAvailable());
        BackgroundPlayer background = BackgroundPlayer.getInstance(RuntimeEnvironment.getApplication());

        // Speak: the text goes to the engine, the background sound plays, the city is posted.
        assertTrue(player.startPlay("北京 今天晴 25度", "101010100"));
        assertEquals("北京 今天晴 25度", shadowTts.getLastSpokenText());
        assertTrue(player.isTtsSpeaking());
        assertTrue(background.isPlaying());
        assertEquals("101010100", TtsPlayer.currentCity);

        // Stop: engine and background stop, the state clears.
        player.stopPlay();
        assertTrue(shadowTts.isStopped());
        assertFalse(player.isTtsSpeaking());
        // After a stop the player reports paused and not speaking. When speech ends by itself,
        // further down, both flags are false.
        assertTrue(player.isTtsPaused());
        assertFalse(background.isPlaying());
        assertNull(TtsPlayer.currentCity);
        // `cityData` only gets its value after the main looper runs, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("101010100", player.cityData.getValue());

        // The same city again while it speaks toggles playback off.
        assertTrue(player.startPlay("北京 明天多云", "101010100"));
        // A second start for the city that is speaking returns false and stops both speech and
        // background sound, instead of starting again.
        assertFalse(player.startPlay("北京 明天多云", "101010100"));
        assertFalse(player.isTtsSpeaking());
        assertFalse(background.isPlaying());

        // Speaking to the end stops the background and clears the city.
        assertTrue(player.startPlay("上海 小雨", "101020100"));
        // Running the main looper lets the fake engine report the utterance as finished. That is
        // what stops the background and clears the city here, with no `stopPlay` call.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isTtsSpeaking());
        assertFalse(player.isTtsPaused());
        assertFalse(background.isPlaying());
        assertNull(TtsPlayer.currentCity);
        assertEquals("101020100", player.textData.getValue());
    }
}
