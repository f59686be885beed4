/*
 * Plays asset sounds through a single MediaPlayer per process. play first tears down any earlier
 * player through stop and then builds a new one, and only a player that reached start is kept in
 * mediaPlayer. All three instance methods synchronize on the instance, so none of them sees a
 * half-built player.
 */
package cn.norbelix.module.tts;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays a sound from the app's assets under the speech. One player per process, one sound at a
 * time; a sound that cannot be opened is logged and not played.
 */
public class BackgroundPlayer {

    static Logger log = LoggerFactory.getLogger("BackgroundPlayer");

    private static BackgroundPlayer instance;

    private final Context context;
    private MediaPlayer mediaPlayer;

    public static BackgroundPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (BackgroundPlayer.class) {
                if (instance == null) {
                    // The application context is stored, so holding the singleton does not keep an
                    // activity alive.
                    instance = new BackgroundPlayer(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private BackgroundPlayer(Context context) {
        this.context = context;
    }

    /**
     * Starts the asset from its beginning, replacing any sound that plays.
     */
    public synchronized void play(String assetFileName, boolean loop) {
        // The old player is stopped and released before the new one opens its asset.
        stop();
        MediaPlayer player = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(assetFileName);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed in finally, so a failing setDataSource does not leave
                // it open.
                afd.close();
            }
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            player.setLooping(loop);
            player.prepare();
            player.start();
            // This is assigned only after start. On failure mediaPlayer stays null, because stop
            // already cleared it, and the new player is released in the catch.
            mediaPlayer = player;
        } catch (Exception e) {
            log.error("background sound {} not played", assetFileName, e);
            player.release();
        }
    }

    public synchronized boolean isPlaying() {
        try {
            // In some states MediaPlayer.isPlaying throws IllegalStateException, and that case is
            // reported as not playing.
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public synchronized void stop() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            log.error("stop", e);
        }
        // Release runs even when stop threw, and the field is cleared so a second stop returns at
        // once.
        mediaPlayer.release();
        mediaPlayer = null;
    }
}
