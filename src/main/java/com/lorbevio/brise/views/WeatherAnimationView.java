/*
 * Displays a looping Lottie weather animation chosen from a weather description and records a
 * matching colour. playWeather maps the text and the current day or night state to an animation
 * URL and a colour, stores the URL in pendingUrl and calls startPlayback. startPlayback queues a
 * task on a single-thread executor, which downloads the composition synchronously, skips it if it
 * is already loaded or has been superseded, and calls playTransition. playTransition posts an
 * AnimationStarter to the main thread and blocks on a latch until both fades end, so transitions
 * on the one worker thread run strictly one after another. The URL fields are static and shared by
 * every instance: they are chosen when the class loads and chosen again by refreshAnimationUrls.
 */
package com.lorbevio.brise.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.lorbevio.brise.utils.DateUtils;
import com.elvedex.common.utils.CommonUtils;

import app.config.AppResources;

import androidx.annotation.NonNull;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only the AttributeSet constructor calls initViews, so the child Lottie views exist only when the
 * view is built that way, for example from XML.
 */
public class WeatherAnimationView extends FrameLayout {

    LottieAnimationView lottieView1;
    LottieAnimationView lottieView2;
    LottieAnimationView lottieView3;

    /**
     * One worker thread, so queued loads and their blocking transitions run in submission order
     * and never overlap.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Any message handled here clears every callback and message still queued on this
            // handler.
            removeCallbacksAndMessages(null);
        }
    };

    /**
     * Colour per weather kind and day or night, chosen together with the URL in playWeather.
     */
    private static final int CLOUDY_DAY_COLOR = Color.parseColor("#379261");
    private static final int CLOUDY_NIGHT_COLOR = Color.parseColor("#295947");
    private static final int FOG_DAY_COLOR = Color.parseColor("#616e6f");
    private static final int FOG_NIGHT_COLOR = Color.parseColor("#344143");
    private static final int OVERCAST_DAY_COLOR = Color.parseColor("#2c708c");
    private static final int OVERCAST_NIGHT_COLOR = Color.parseColor("#052d3e");
    private static final int RAIN_DAY_COLOR = Color.parseColor("#6896a5");
    private static final int RAIN_NIGHT_COLOR = Color.parseColor("#1f2d3a");
    private static final int SNOW_DAY_COLOR = Color.parseColor("#265fac");
    private static final int SNOW_NIGHT_COLOR = Color.parseColor("#1d3767");
    private static final int SUNNY_DAY_COLOR = Color.parseColor("#3e6e2e");
    private static final int SUNNY_NIGHT_COLOR = Color.parseColor("#09333c");
    private int sizeSmall;
    private int sizeMedium;
    private int sizeLarge;

    /**
     * Static and package-visible so AnimationStarter logs through the same logger.
     */
    static Logger logger = LoggerFactory.getLogger("WeatherAnimationView");

    private static final String SNOW_URL = "https://anim-assets.example/animation/snow.zip";
    private static final String RAIN_URL = "https://anim-assets.example/animation/rain.zip";
    private static final String SNOW_BACKUP_URL = "https://anim-assets.example/animation/snow.zip";
    private static final String RAIN_BACKUP_URL = "https://anim-assets.example/animation/rain.zip";

    private static final String SUNNY_DAY_URL = "https://anim-assets.example/animation/sunny_day_4.zip";
    private static final String SUNNY_NIGHT_2_URL = "https://anim-assets.example/animation/sunny_night_2.zip";
    private static final String SUNNY_DAY_10500_URL = "https://anim-assets.example/animation_10500/sunny_day3.zip";
    private static final String SUNNY_NIGHT_10500_URL = "https://anim-assets.example/animation_10500/sunny_night.zip";
    private static final String SUNNY_NIGHT_OLD_BACKUP_URL = "https://anim-assets.example/qt_animation/old/sunny_night_lottie_2.zip";
    private static final String OVERCAST_URL = "https://anim-assets.example/animation/overcast.zip";
    private static final String OVERCAST_BACKUP_URL = "https://anim-assets.example/animation/overcast.zip";

    private static final String OVERCAST_NIGHT_OLD_URL = "https://anim-assets.example/qt_animation/old/overcast_night_lottie_2.zip";
    private static final String OVERCAST_NIGHT_10500_URL = "https://anim-assets.example/animation_10500/ying_night.zip";
    private static final String CLOUDY_DAY_10500_URL = "https://anim-assets.example/animation_10500/clody_d9.zip";
    private static final String CLOUDY_NIGHT_10500_URL = "https://anim-assets.example/animation_10500/cdyn6.zip";
    private static final String FOG_DAY_10500_URL = "https://anim-assets.example/animation_10500/fog_day.zip";
    private static final String FOG_NIGHT_10500_URL = "https://anim-assets.example/animation_10500/fog_night.zip";
    private static final String FOG_BACKUP_URL = "https://anim-assets.example/animation/fog.zip";
    private static final String RAIN_DAY_10500_URL = "https://anim-assets.example/animation_10500/rain_md.zip";
    private static final String OVERCAST_DAY_10500_URL = "https://anim-assets.example/animation_10500/ying_day.zip";

    private static final String SUNNY_DAY_FIX_URL = "https://anim-assets.example/qt_animation/fix/sunny_day_lottie_fix_20210601.zip";

    private static final String CLOUDY_DAY_URL = "https://anim-assets.example/animation/clody_day_3.zip";
    private static final String FOG_URL = "https://anim-assets.example/animation/fog.zip";

    private static final String CLOUDY_NIGHT_URL = "https://anim-assets.example/animation/clody_night_1.zip";

    private static final String RAIN_NIGHT_10500_URL = "https://anim-assets.example/animation_10500/rain_n4.zip";
    private static final String SNOW_DAY_10500_URL = "https://anim-assets.example/animation_10500/snow_d.zip";
    private static final String SNOW_NIGHT_10500_URL = "https://anim-assets.example/animation_10500/snow_n2.zip";
    private static final String CLOUDY_DAY_OLD_URL = "https://anim-assets.example/qt_animation/old/cloudy_day_lottie_3.zip";
    private static final String CLOUDY_NIGHT_OLD_URL = "https://anim-assets.example/qt_animation/old/cloudy_night_lottie_3.zip";
    private static final String FOGGY_NIGHT_OLD_URL = "https://anim-assets.example/qt_animation/old/foggy_night_lottie_2.zip";
    private static final String OVERCAST_DAY_OLD_URL = "https://anim-assets.example/qt_animation/old/overcast_day_lottie_2.zip";
    private static final String RAIN_LIGHT_DAY_OLD_URL = "https://anim-assets.example/qt_animation/old/rainy_light_day_lottie_2.zip";
    private static final String RAIN_LIGHT_NIGHT_OLD_URL = "https://anim-assets.example/qt_animation/old/rainy_light_night_lottie_2.zip";
    private static final String SNOW_LIGHT_DAY_OLD_URL = "https://anim-assets.example/qt_animation/old/snowy_light_day_lottie_2.zip";
    private static final String SUNNY_NIGHT_OLD_URL = "https://anim-assets.example/qt_animation/old/sunny_night_lottie_2.zip";

    private static final String CDN_CLOUDY_DAY_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614243957930.zip";
    private static final String CDN_CLOUDY_NIGHT_URL = "https://media-mirror.example/tianqiimg/upload/files/gbad/202004/16/up1587024021873415.zip";
    private static final String CDN_FOG_DAY_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748688359858.zip";
    private static final String CDN_FOG_NIGHT_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748753683025.zip";
    private static final String CDN_OVERCAST_DAY_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614279171929.zip";
    private static final String CDN_OVERCAST_NIGHT_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748885384919.zip";
    private static final String CDN_RAIN_DAY_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614251980933.zip";
    private static final String CDN_RAIN_NIGHT_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614251980933.zip";
    private static final String CDN_SNOW_DAY_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748801455397.zip";
    private static final String CDN_SNOW_NIGHT_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748801455397.zip";
    private static final String CDN_SUNNY_DAY_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614237359401.zip";
    private static final String CDN_SUNNY_NIGHT_URL = "https://media-mirror.example/tianqiimg/upload/files/gbad/202004/03/up1585903064360775.zip";

    /**
     * Initial choices made once, when the class loads: CommonUtils.useNewAnimations() selects the
     * _10500 archives, and otherwise the plain constants above are used. refreshAnimationUrls
     * applies the same switch later, with the CDN_ constants as the fallback.
     */
    private static String cloudyDayUrl = CommonUtils.useNewAnimations() ? CLOUDY_DAY_10500_URL : CLOUDY_DAY_URL;

    private static String cloudyNightUrl = CommonUtils.useNewAnimations() ? CLOUDY_NIGHT_10500_URL : CLOUDY_NIGHT_URL;

    private static String fogDayUrl = CommonUtils.useNewAnimations() ? FOG_DAY_10500_URL : FOG_URL;

    private static final String CDN_FOG_NIGHT_ALT_URL = "https://media-mirror.example/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748753683025.zip";
    private static String fogNightUrl = CommonUtils.useNewAnimations() ? FOG_NIGHT_10500_URL : FOG_URL;

    /**
     * Used only for fog during the day. The condition is negated, so the fallback archive comes
     * first in the expression.
     */
    private static String fogDayAltUrl = !CommonUtils.useNewAnimations() ? FOG_BACKUP_URL : FOG_DAY_10500_URL;

    private static String overcastDayUrl = CommonUtils.useNewAnimations() ? OVERCAST_DAY_10500_URL : OVERCAST_URL;

    private static String overcastNightUrl = CommonUtils.useNewAnimations() ? OVERCAST_NIGHT_10500_URL : OVERCAST_BACKUP_URL;

    private static String rainDayUrl = CommonUtils.useNewAnimations() ? RAIN_DAY_10500_URL : RAIN_URL;

    private static String rainNightUrl = CommonUtils.useNewAnimations() ? RAIN_NIGHT_10500_URL : RAIN_BACKUP_URL;

    private static String snowDayUrl = CommonUtils.useNewAnimations() ? SNOW_DAY_10500_URL : SNOW_URL;

    private static String snowNightUrl = CommonUtils.useNewAnimations() ? SNOW_NIGHT_10500_URL : SNOW_BACKUP_URL;

    private static String sunnyDayUrl = CommonUtils.useNewAnimations() ? SUNNY_DAY_10500_URL : SUNNY_DAY_URL;

    private static String sunnyNightUrl = CommonUtils.useNewAnimations() ? SUNNY_NIGHT_10500_URL : SUNNY_NIGHT_2_URL;

    /**
     * Recomputes every static URL from the current useNewAnimations() value. When that value is
     * false, the CDN_ constants replace the fallbacks used at class load. Every instance sees the
     * change, but only from its next playWeather call, because that call is where a URL is copied
     * into pendingUrl.
     */
    public static void refreshAnimationUrls() {
        cloudyDayUrl = CommonUtils.useNewAnimations() ? CLOUDY_DAY_10500_URL : CDN_CLOUDY_DAY_URL;
        cloudyNightUrl = CommonUtils.useNewAnimations() ? CLOUDY_NIGHT_10500_URL : CDN_CLOUDY_NIGHT_URL;
        fogDayUrl = CommonUtils.useNewAnimations() ? FOG_DAY_10500_URL : CDN_FOG_DAY_URL;
        fogDayAltUrl = !CommonUtils.useNewAnimations() ? CDN_FOG_NIGHT_URL : FOG_DAY_10500_URL;
        fogNightUrl = CommonUtils.useNewAnimations() ? FOG_NIGHT_10500_URL : CDN_FOG_NIGHT_ALT_URL;
        overcastDayUrl = CommonUtils.useNewAnimations() ? OVERCAST_DAY_10500_URL : CDN_OVERCAST_DAY_URL;
        overcastNightUrl = CommonUtils.useNewAnimations() ? OVERCAST_NIGHT_10500_URL : CDN_OVERCAST_NIGHT_URL;
        rainDayUrl = CommonUtils.useNewAnimations() ? RAIN_DAY_10500_URL : CDN_RAIN_DAY_URL;
        rainNightUrl = CommonUtils.useNewAnimations() ? RAIN_NIGHT_10500_URL : CDN_RAIN_NIGHT_URL;
        snowDayUrl = CommonUtils.useNewAnimations() ? SNOW_DAY_10500_URL : CDN_SNOW_DAY_URL;
        snowNightUrl = CommonUtils.useNewAnimations() ? SNOW_NIGHT_10500_URL : CDN_SNOW_NIGHT_URL;
        sunnyDayUrl = CommonUtils.useNewAnimations() ? SUNNY_DAY_10500_URL : CDN_SUNNY_DAY_URL;
        sunnyNightUrl = CommonUtils.useNewAnimations() ? SUNNY_NIGHT_10500_URL : CDN_SUNNY_NIGHT_URL;
    }

    /**
     * Runs on the executor thread and blocks it until the transition posted to the main thread has
     * finished.
     */
    private void playTransition(final LottieAnimationView needShow, final LottieAnimationView needHide, final LottieComposition composition, final String url) {
        // A null composition, or one whose hasImages() is false, ends here with no animation. The
        // caller has already recorded this URL in loadedUrl, so a repeat request for it is
        // skipped.
        if (composition == null || !composition.hasImages()) {
            logger.info("==========>步骤1，加载url成功，无法开始动画，{}。。。。。。end", url);
        } else {
            // 显示动画和隐藏动画各计数一次
            CountDownLatch latch = new CountDownLatch(2);
            if (needShow != null) {
                logger.info("needShow:{},needHiden:{}", needShow, needHide);
                logger.info("==========>步骤2，加载show动画，{}", url);
                // A fresh main-looper Handler is used only to post; AnimationStarter then counts
                // the latch down twice from the UI thread.
                new Handler(Looper.getMainLooper()).post(new AnimationStarter(this, needShow, composition, url, latch, needHide));
            } else {
                logger.info("==========>步骤2，无show动画，。。。。。。。。。end {}", url);
                latch.countDown();
                // Both counts are consumed here so that await returns at once.
                latch.countDown();
            }
            // Waiting keeps the single executor thread occupied, so the next queued load cannot
            // start until both fades end. If the wait is interrupted, the stack trace is printed
            // and the method returns without waiting further.
            try {
                //等待所有任务结束
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logger.info("==========>步骤5 ===========end===========");
        }
    }

    private void initViews(Context context) {
        // Inflates the layout into this FrameLayout itself; both Lottie children must exist in
        // that layout or the setup calls below fail on null.
        LayoutInflater.from(context).inflate(AppResources.Layout.animation_view, this);
        lottieView1 = findViewById(AppResources.Id.lottie1);
        lottieView2 = findViewById(AppResources.Id.lottie2);
        // An infinite repeat count loops each animation.
        lottieView1.setRepeatCount(ValueAnimator.INFINITE);
        lottieView2.setRepeatCount(ValueAnimator.INFINITE);
        // FIT_XY stretches the animation to the view bounds regardless of its aspect ratio.
        lottieView1.setScaleType(ImageView.ScaleType.FIT_XY);
        lottieView2.setScaleType(ImageView.ScaleType.FIT_XY);
        // Lottie leaves merge paths off by default; this turns them on for API 19 and later.
        lottieView1.enableMergePathsForKitKatAndAbove(true);
        lottieView2.enableMergePathsForKitKatAndAbove(true);

        sizeSmall = 200;
        sizeMedium = 400;
        sizeLarge = 500;
    }

    /**
     * Does not call initViews, so lottieView1 and lottieView2 stay null when the view is built
     * with this constructor.
     */
    public WeatherAnimationView(Context context) {
        super(context);
    }

    public WeatherAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Latest alpha animators, replaced with new ones on every AnimationStarter run.
     */
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;

    /**
     * Fixed start alphas: the shown view always fades from 0 to 1 and the hidden view from 1 to 0.
     */
    float showAlpha = 0;
    float hideAlpha = 1;

    /*
     * Creates a linear alpha animator for the given view.
     * */
    public ObjectAnimator createAlphaAnimator(View v,
                                              float startAlpha, float endAlpha, long duration, long startDelay) {

        // Drives the view's alpha property through the named setter. With a zero duration the
        // alpha jumps to endAlpha once startDelay has passed, which AnimationStarter relies on for
        // instant show or hide.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha",
                startAlpha, endAlpha);

        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Colour of the last weather requested; it stays unchanged while keepBackgroundColor() is
     * true.
     */
    private int currentColor = 0;

    /**
     * pendingUrl is the newest request written by playWeather; loadedUrl is the last URL the
     * worker committed to play.
     */
    private String pendingUrl = null;
    private String loadedUrl = null;

    /**
     * Cycled by nextWeatherName.
     */
    static String[] weatherKeywords = {"雪", "雨", "沙", "阴", "晴", "多云"};

    /**
     * Static, so every instance advances the same sequence.
     */
    static int weatherNameIndex = 0;

    /**
     * 在后台线程加载待播放的动画并切换显示
     */
    private synchronized void startPlayback() {
        // Forced visible on every request, even before the download has finished.
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        logger.info("playAnimationImpl");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // pendingUrl is read when the task runs, not when it was queued, so several
                    // quick requests collapse into the newest one. An empty value means
                    // playWeather cleared the request.
                    if (TextUtils.isEmpty(pendingUrl)) {
                        logger.info("======waitting=======");
                        return;
                    }
                    //已加载相同的动画
                    if (pendingUrl.equals(loadedUrl)) {
                        // Same URL as last committed: the running animation is left as it is.
                        return;
                    }
                    // Snapshot, so a later write to pendingUrl cannot change which URL this task
                    // loads.
                    String url = pendingUrl;
                    logger.info("==========>步骤1，加载url，{}", url);
                    // Synchronous network load that blocks the worker until download and parsing
                    // end; getValue() is null when loading failed.
                    LottieComposition composition = LottieCompositionFactory.fromUrlSync(getContext(), com.qt.common.http.HttpConfig.serverUrl(url)).getValue();
                    //加载url成功
                    if (composition != null) {
                        LottieAnimationView needShow;
                        LottieAnimationView needHide;
                        //如果显示view是隐藏view，替换需要显示的view。
                        if (lottieView3 == lottieView2) {
                            needShow = lottieView1;
                            needHide = lottieView2;
                        } else {
                            needShow = lottieView2;
                            needHide = lottieView1;
                        }
                        //确认当前任务最新
                        if (url.equals(pendingUrl)) {
                            // Set before the transition starts, so a repeat request for this URL
                            // is ignored even while it is still fading in.
                            loadedUrl = url;
                            playTransition(needShow, needHide, composition, url);
                        }
                    } else {
                        logger.info("==========>步骤加载url,出错。。。。。end{}", url);
                    }
                } catch (Exception e) {
                    // Catching here keeps an error from escaping the task; the executor's thread
                    // then picks up the next queued task.
                    logger.error("渲染动画出错:{}", e);
                }
            }
        });
    }

    /**
     * Selects an animation URL and a colour for the weather text, stores them, and queues
     * playback.
     */
    public void playWeather(String weather) {
        int color = CLOUDY_DAY_COLOR;
        logger.info("playAnimation:=========>{}", weather);
        String ani = null;
        // Empty text clears the request and returns without queuing, so a task already queued logs
        // and stops.
        if (TextUtils.isEmpty(weather)) {
            pendingUrl = null;
            return;
        }
        Date now = com.elvedex.common.TimeSource.now();
        // Keywords are tested in this order and the first match wins, so text containing both snow
        // and rain uses the snow animation. Text that matches no keyword falls through to the
        // cloudy branch.
        if (weather.contains("雪")) {
            if (DateUtils.isDaytime(now)) {
                ani = snowDayUrl;
                color = SNOW_DAY_COLOR;
            } else {
                ani = snowNightUrl;
                color = SNOW_NIGHT_COLOR;
            }
        } else if (weather.contains("雨")) {
            if (DateUtils.isDaytime(now)) {
                ani = rainDayUrl;
                color = RAIN_DAY_COLOR;
            } else {
                ani = rainNightUrl;
                color = RAIN_NIGHT_COLOR;
            }
        } else if (weather.contains("沙") || weather.contains("霾") || weather.contains("尘")) {
            if (DateUtils.isDaytime(now)) {
                ani = fogDayUrl;
                color = FOG_DAY_COLOR;
            } else {
                ani = fogNightUrl;
                color = FOG_NIGHT_COLOR;
            }
        } else if (weather.contains("雾")) {
            if (DateUtils.isDaytime(now)) {
                ani = fogDayAltUrl;
                color = FOG_DAY_COLOR;
            } else {
                ani = fogNightUrl;
                color = FOG_NIGHT_COLOR;
            }
        } else if (weather.contains("阴")) {
            if (DateUtils.isDaytime(now)) {
                ani = overcastDayUrl;
                color = OVERCAST_DAY_COLOR;
            } else {
                ani = overcastNightUrl;
                color = OVERCAST_NIGHT_COLOR;
            }
        } else if (weather.contains("晴")) {
            if (DateUtils.isDaytime(now)) {
                ani = sunnyDayUrl;
                color = SUNNY_DAY_COLOR;
            } else {
                ani = sunnyNightUrl;
                color = SUNNY_NIGHT_COLOR;
            }
        } else {
            if (DateUtils.isDaytime(now)) {
                ani = cloudyDayUrl;
                color = CLOUDY_DAY_COLOR;
            } else {
                ani = cloudyNightUrl;
                color = CLOUDY_NIGHT_COLOR;
            }
        }

        pendingUrl = ani;
        // The URL is updated regardless; only the colour depends on this setting.
        if (!CommonUtils.keepBackgroundColor()) {
            currentColor = color;
        }
        logger.info("播放动画，wea:{}，ani:{}", weather, pendingUrl);
        // Called on every request, even a repeat one; the worker decides whether any load is
        // needed.
        startPlayback();
    }

    public String nextWeatherName() {
        // The index wraps modulo the array length, so after six calls the sequence starts again
        // from the first keyword.
        return weatherKeywords[weatherNameIndex++ % weatherKeywords.length];
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops listeners and stops playback on each Lottie view that is still set, then clears
        // the field so this cleanup runs only once for that view.
        if (lottieView1 != null) {
            lottieView1.removeAllAnimatorListeners();
            lottieView1.removeAllUpdateListeners();
            lottieView1.cancelAnimation();
            lottieView1 = null;
        }
        if (lottieView2 != null) {
            lottieView2.removeAllAnimatorListeners();
            lottieView2.removeAllUpdateListeners();
            lottieView2.cancelAnimation();
            lottieView2 = null;
        }
    }
}
