/*
 * Builds the player from the view binding, loads the path passed in the launch intent and starts
 * playback once the video is prepared. A main-thread Handler reposts progressTask every 500 ms to
 * copy position and duration onto the seek bar and time labels; completion and destroy remove it.
 * The completed flag, set on completion, makes the next play, or a cancelled back dialog, restart
 * from the beginning instead of resuming at the end.
 */
package com.elvedex.video;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.elvedex.video.dialogs.VideoExitDialog;

import java.util.Locale;

import app.ui.binding2.LibVideoViewBinding;

/**
 * Plays the day's weather video (a file or URL) full screen with play/pause, a seek bar and the
 * times. Back asks through VideoExitDialog whether to leave (or replay once it has ended).
 */
public class VideoPlayerActivity extends FragmentActivity {

    private static final String EXTRA_PATH = "video_path";
    private static final String EXTRA_TITLE = "video_title";

    private LibVideoViewBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean completed;

    /**
     * Does nothing for a null or empty path, so the activity is never opened without a video to
     * load.
     */
    public static void start(FragmentActivity activity, String path, String title) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (binding == null) {
                return;
            }
            int position = binding.videoFrame.getCurrentPosition();
            int duration = binding.videoFrame.getDuration();
            // Duration is not positive until the video is prepared, so the bar's range and the
            // total time are set only once it is known; the current time still updates.
            if (duration > 0) {
                binding.seekBar.setMax(duration);
                binding.seekBar.setProgress(position);
                binding.timeAll.setText(formatTime(duration));
            }
            binding.timeCurrent.setText(formatTime(position));
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Formats whole seconds as minutes and seconds, clamped at zero: 125000 ms gives 125 s and
     * "02:05", while -300 gives "00:00".
     */
    static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LibVideoViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String path = getIntent().getStringExtra(EXTRA_PATH);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        binding.backText.setText(title == null ? "" : title);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress set by progressTask also calls this
                // listener and must not seek the video back.
                if (fromUser) {
                    binding.videoFrame.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.loadingBar.setVisibility(View.VISIBLE);
        binding.videoFrame.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                binding.loadingBar.setVisibility(View.GONE);
                binding.videoFrame.start();
                // Progress updates start only after preparation, when position and duration are
                // valid.
                handler.post(progressTask);
            }
        });
        binding.videoFrame.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                handler.removeCallbacks(progressTask);
            }
        });
        binding.videoFrame.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                binding.loadingBar.setVisibility(View.GONE);
                binding.tipTextView.setVisibility(View.VISIBLE);
                binding.tipTextView.setText("视频加载失败");
                // Returning true marks the error as handled, so the player does not go on to call
                // the completion listener.
                return true;
            }
        });
        binding.videoFrame.setVideoPath(path);
    }

    private void togglePlay() {
        if (binding.videoFrame.isPlaying()) {
            binding.videoFrame.pause();
        } else {
            // After the video has ended, play starts again from the beginning instead of at the
            // end.
            if (completed) {
                completed = false;
                binding.videoFrame.seekTo(0);
            }
            binding.videoFrame.start();
            handler.post(progressTask);
        }
    }

    @Override
    public void onBackPressed() {
        // Captured before the dialog opens, so the dialog and its cancel branch both see whether
        // the video had ended; cancelling then resumes, or restarts from zero if it had ended.
        final boolean replay = completed;
        binding.videoFrame.pause();
        VideoExitDialog.show(getSupportFragmentManager(), new VideoExitDialog.ExitDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
                if (replay) {
                    completed = false;
                    binding.videoFrame.seekTo(0);
                }
                binding.videoFrame.start();
                handler.post(progressTask);
            }
        }, replay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the activity leaves the foreground; the position is kept for the play button
        // to resume from.
        binding.videoFrame.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending progressTask before stopping playback, so no update runs against the
        // stopped player.
        handler.removeCallbacksAndMessages(null);
        binding.videoFrame.stopPlayback();
    }
}
