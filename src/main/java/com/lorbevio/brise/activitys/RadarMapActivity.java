/*
 * Shows a sequence of radar images for one place, taken from RadarModel's LiveData. Each new frame
 * list resets the seek bar and starts a looping playback on the main-thread handler. nextFrame
 * reposts itself every FRAME_DELAY while playing. A tap on the image toggles playing, and dragging
 * the seek bar pauses playback and jumps to a frame. showFrame is the single place that changes
 * the shown frame and keeps frameIndex, the time text and the seek bar in step.
 */
package com.lorbevio.brise.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.elvedex.addata.RadarModel;
import com.elvedex.common.base.BaseActivity;
import com.lorbevio.brise.R;

import java.util.ArrayList;
import java.util.List;

import radar.RadarList;

/**
 * Precipitation radar of a place: the rain text the user tapped and the place, then the radar
 * frames from the radar service played one after another (a tap on the picture stops/starts,
 * the seek bar picks a frame).
 */
public class RadarMapActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_LAT = "lat";
    private static final String EXTRA_LNG = "lng";
    /**
     * Time in milliseconds between frames during playback.
     */
    private static final long FRAME_DELAY = 600L;

    private ImageView radarImage;
    private TextView timeView;
    private SeekBar seekBar;
    private final List<RadarList.Frame> frames = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int frameIndex;
    /**
     * Starts true so the first frame list plays at once; a new list does not reset it, so a list
     * arriving while paused shows frame 0 and stays paused.
     */
    private boolean playing = true;

    public static void start(Activity activity, String type, String address, String lat, String lng) {
        Intent intent = new Intent(activity, RadarMapActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LNG, lng);
        activity.startActivity(intent);
    }

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (frames.isEmpty() || !playing) {
                return;
            }
            // The index wraps, so with 5 frames, index 4 is followed by 0.
            showFrame((frameIndex + 1) % frames.size());
            handler.postDelayed(this, FRAME_DELAY);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.radar_activity);
        Intent intent = getIntent();
        String address = intent.getStringExtra(EXTRA_ADDRESS);
        String lat = intent.getStringExtra(EXTRA_LAT);
        String lng = intent.getStringExtra(EXTRA_LNG);
        TextView addressView = findViewById(R.id.tv_radar_address);
        if (TextUtils.isEmpty(address) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            // The coordinates stand in for a missing address only when both are present.
            address = lat + ", " + lng;
        }
        addressView.setText(address);
        ((TextView) findViewById(R.id.tv_radar_type)).setText(intent.getStringExtra(EXTRA_TYPE));
        radarImage = findViewById(R.id.iv_radar);
        timeView = findViewById(R.id.tv_radar_time);
        seekBar = findViewById(R.id.sb_radar);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playing = !playing;
                // Pending steps are removed on every tap, so a quick double tap cannot leave two
                // repost chains running, which would speed up playback.
                handler.removeCallbacks(nextFrame);
                if (playing) {
                    handler.postDelayed(nextFrame, FRAME_DELAY);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags count; showFrame's own setProgress reports fromUser false and so
                // does not pause playback. The size check skips positions with no frame.
                if (fromUser && progress < frames.size()) {
                    playing = false;
                    handler.removeCallbacks(nextFrame);
                    showFrame(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        RadarModel model = new ViewModelProvider(this).get(RadarModel.class);
        model.radarLiveData.observe(this, new Observer<RadarList>() {
            @Override
            public void onChanged(RadarList radarList) {
                frames.clear();
                if (radarList != null && radarList.getList() != null) {
                    frames.addAll(radarList.getList());
                }
                // The max is the last index, so 5 frames give 0 to 4; with no frames it stays at
                // 0.
                seekBar.setMax(Math.max(frames.size() - 1, 0));
                if (frames.isEmpty()) {
                    timeView.setText("暂无雷达图");
                } else {
                    showFrame(0);
                    // Any step already queued is removed first, so a repeated list does not start
                    // a second loop.
                    handler.removeCallbacks(nextFrame);
                    handler.postDelayed(nextFrame, FRAME_DELAY);
                }
            }
        });
        model.codeLiveData.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                // Any code posted here shows the failure text; the code value itself is not read.
                timeView.setText("雷达图加载失败");
            }
        });
        model.loadRadar();
    }

    private void showFrame(int index) {
        frameIndex = index;
        // index must be within frames; the callers keep it so by wrapping, the seek bar size
        // check, or passing 0 on a non-empty list.
        RadarList.Frame frame = frames.get(index);
        timeView.setText(frame.getTime());
        seekBar.setProgress(index);
        Glide.with(this).load(com.qt.common.http.HttpConfig.serverUrl(frame.getUrl())).into(radarImage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all callbacks stops nextFrame from reposting after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
