/*
 * Plays a text through TtsEngine over a background audio track and reports state through LiveData.
 * startPlay stops anything already playing, raises a low music volume, records the tag in the
 * static currentCity and in cityData, starts the background track and hands the text to the
 * engine. The engine's finish and pause callbacks stop the background and clear the current state.
 * Calling startPlay again with the tag already playing only stops playback, so it acts as a
 * toggle; getInstance caches one instance.
 */
package cn.norbelix.module.tts;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elvedex.common.base.AppContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * tts 播放引擎
 */
public class TtsPlayer extends ViewModel {

    static Logger log = LoggerFactory.getLogger("WeatherPlayer");

    public MutableLiveData<String> cityData = new MutableLiveData<>();

    /**
     * Static, so shared by every instance; set to the tag when playback starts and reset to null
     * by clearCurrent.
     */
    public  static   String currentCity;

    /**
     * Posted with the current playerTag each time playback is cleared.
     */
    public MutableLiveData<String> textData = new MutableLiveData<>();

    /**
     * 背景音频播放
     */
    BackgroundPlayer backgroundPlayer;

    /**
     * 语音合成
     */
    TtsEngine ttsEngine;


    /**
     * 当前播放的 播放 Tag
     */
    String playerTag = null;


    public TtsPlayer() {
        ttsEngine = TtsEngine.getInstance(AppContext.getContext());
        backgroundPlayer = BackgroundPlayer.getInstance(AppContext.getContext());
    }

    private static TtsPlayer instance;

    /**
     * Double-checked creation through the first activity's ViewModelProvider; later calls return
     * that cached object whatever activity they pass.
     */
    static public TtsPlayer getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (TtsPlayer.class) {
                if (instance == null) {
                    instance = new ViewModelProvider(context).get(TtsPlayer.class);
                }
            }

        }
        return instance;
    }

    /**
     * postValue allows calls from the engine callbacks off the main thread; observers receive the
     * value later on the main thread.
     */
    private void clearCurrent(String playerTag){
        currentCity = null;
        textData.postValue(playerTag);
    }


    /**
     * 调整音频
     */
    private void adjustVolume() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        log.info("volume = {}", currentVolume);
        // Integer division: with a maximum of 15, volumes below 3 are raised to 5; a volume of 3
        // or more is left as is.
        if (currentVolume < maxVolume / 4) { // 小于四分之一
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3, AudioManager.FLAG_PLAY_SOUND);
        }
    }


    public boolean isTtsSpeaking() {
        return ttsEngine != null && ttsEngine.isSpeaking();
    }
    public boolean isTtsPaused() {
        return ttsEngine != null && ttsEngine.isPaused();
    }


    /**
     * 开始播放背景音频
     */
    public boolean startPlay(String txt, String tag) {
        if(ttsEngine == null){
            log.error("mspeacher is null");
            return false;
        }

        log.info("1、 开始调用   strtPlay ,tag={}，playerTag={},txt={}", tag,playerTag,txt);
        // If either player is active, both are stopped before deciding whether to start again.
        if (backgroundPlayer.isPlaying() || ttsEngine.isSpeaking()) {
            log.info("正在播放背景，停止播放背景，停止播放tts");
            if (ttsEngine != null) {
                ttsEngine.stop();

            }
            backgroundPlayer.stop();

            clearCurrent(playerTag);

            // playerTag &  Tag 一致代表 为当前 城市，则  停止
            // playerTag &  Tag 不一致代表停止了上一个的，开始播放新的
            if (!TextUtils.isEmpty(playerTag) && playerTag.equals(tag)) {
                // Same tag as the one playing: the call only stops it, clears playerTag so the
                // next call with this tag starts afresh, and returns false.
                log.info("停止播放的是当前城市 ，不必重新开始播放 playerTag :{}", playerTag);
                playerTag = null;
                return false;
            } else {
                log.info("停止上一个城市，播放新一个城市 playerTag:{}, Tag:{}", playerTag, tag);
            }

        }
        adjustVolume();

        log.info("播放的城市是 is {}， 开始播放背景，开始播放tts",tag);
        // Static field written through this, so every instance sees the new city.
        this.currentCity = tag;
        cityData.postValue(tag);

        backgroundPlayer.play("3905749389.mp3",true);


        //播放天气语音
        if (ttsEngine != null) {

            // The callbacks read playerTag when they run, so they post whatever tag is set at that
            // moment.
            ttsEngine.speak(txt, new TtsEngine.TtsCallback() {
                @Override
                protected void onStart() {
                    //开始播放回调
                    log.info("tts 开始回调。。。");
                }

                @Override
                protected void onFinish() {
                    log.info("tts 结束回调。。。");

                    //停止播放背景
                    backgroundPlayer.stop();

                    clearCurrent(playerTag);

                }

                @Override
                protected void onPause() {
                    log.info("tts 暂停回调。。。");
                    backgroundPlayer.stop();

                    clearCurrent(playerTag);

                }
            });
            // Assigned after speak returns; this is the tag the toggle check at the top compares
            // against.
            playerTag = tag;
        }

        return true;
    }


    /**
     * 停止播放
     */
    public void stopPlay() {
        log.info("stopPlay");
        // Acts only while the background track plays; playerTag is kept, but with nothing playing
        // the next startPlay skips the toggle check and starts normally.
        if (backgroundPlayer.isPlaying()) {
            log.info("isPlayering");
            if (ttsEngine != null) {
                ttsEngine.stop();
            }

            backgroundPlayer.stop();

            clearCurrent(playerTag);
        }
    }

}
