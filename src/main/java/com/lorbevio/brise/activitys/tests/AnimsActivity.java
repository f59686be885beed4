/*
 * Lets the user pick one of a fixed set of network-hosted Lottie animations and plays it on a loop
 * in a single view. The static map of names to zip URLs is built once per class load. onCreate
 * loads a default animation and makes the label open AnimSelectFragment with that map. A tap in
 * the dialog calls showAnimation, which updates the label and starts an asynchronous load; its
 * success callback swaps the composition into the view and starts playback. lottieView has to be
 * assigned before any load completes, since that callback uses it.
 */
package com.lorbevio.brise.activitys.tests;

import app.config.AppResources;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.elvedex.common.base.BaseActivity;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnimsActivity extends BaseActivity {
    LottieAnimationView lottieView;
    TextView selectedLabel;
    // Display name -> Lottie animation zip URL
    static Map<String, String> animationUrls;
    static {
        // LinkedHashMap keeps the order of the put calls below, and that order survives the
        // dialog's JSON round trip, so it is the order of the rows in the list. A repeated key
        // would replace the URL but keep its first position.
        animationUrls = new LinkedHashMap<>();
        animationUrls.put("01、-未知1","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697615400816245.zip");
        animationUrls.put("01、-未知2","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614243957930.zip");
        animationUrls.put("01、-多云3","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697615723854262.zip");


        // This URL appears again under a later key in the block below, so two different rows play
        // the same file.
        animationUrls.put("1、-多云4","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/16/up1587024021873415.zip");

        animationUrls.put("1、-未知","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697615395770952.zip");
        animationUrls.put("2、-未知","https://cdn.2345tianqi.cn/tianqiimg/upload/files-gbad/202104/12/7139c04e3524a77921fe1a24aa36999a.zip");
        animationUrls.put("3、-未知","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697614237359401.zip");
        animationUrls.put("4、-未知","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748732107244.zip");
        animationUrls.put("5、-未知","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748716807766.zip");
        animationUrls.put("6、-未知","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20231018/up_1697615717352073.zip");
        animationUrls.put("7、-未知","https://cdn.2345tianqi.cn/tianqiimg/upload/files-gbad/202104/12/e9e2764439957c6002ea466475c7350d.zip");

        // The same URL is also stored under the last numbered entry above, so both rows load the
        // same animation.
        animationUrls.put("15日-未知","https://cdn.2345tianqi.cn/tianqiimg/upload/files-gbad/202104/12/e9e2764439957c6002ea466475c7350d.zip");
        animationUrls.put("15日-晴（夜）","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/03/up1585903064360775.zip");
        animationUrls.put("5日-多云","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/16/up1587024021873415.zip");
        animationUrls.put("5日-霾","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/03/up1585903100498194.zip");
        animationUrls.put("5日-阴","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/03/up1585903009842921.zip");
        animationUrls.put("5日-中雨","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/16/up1587024068111653.zip");
        animationUrls.put("5日-大雾","https://cdn.2345tianqi.cn/tianqiimg/upload/files/gbad/202004/03/up1585903246894062.zip");


        // All keys in this block share one prefix before the hyphen. Two of its URLs are also
        // stored under numbered keys above.
        animationUrls.put("准点报-霾","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748688359858.zip");
        animationUrls.put("准点报-晴1","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748716807766.zip");
        animationUrls.put("准点报-晴2","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748732107244.zip");
        animationUrls.put("准点报-小雨","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748827762870.zip");
        animationUrls.put("准点报-雾","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748753683025.zip");
        animationUrls.put("准点报-阴","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748885384919.zip");
        animationUrls.put("准点报-小雨2","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748850386113.zip");
        animationUrls.put("准点报-暴雨","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748583279159.zip");
        animationUrls.put("准点报-多云","https://cdn.2345tianqi.cn/tq_lm_resources/uploads/image/topicConsult/20230207/up_1675748635651928.zip");


        animationUrls.put("蜻蜓-晴（白天）","https://config-1251766698.file.myqcloud.com/qt_animation/fix/sunny_day_lottie_fix_20210601.zip");
        animationUrls.put("蜻蜓-晴（夜间）","https://config-1251766698.file.myqcloud.com/qt_animation/old/sunny_night_lottie_2.zip");
        animationUrls.put("蜻蜓-多云（白天）","https://config-1251766698.file.myqcloud.com/qt_animation/old/cloudy_day_lottie_3.zip");
        animationUrls.put("蜻蜓-多云（夜间）","https://config-1251766698.file.myqcloud.com/qt_animation/old/cloudy_night_lottie_3.zip");
        animationUrls.put("蜻蜓-雾","https://config-1251766698.file.myqcloud.com/qt_animation/old/foggy_night_lottie_2.zip");
        animationUrls.put("蜻蜓-阴（白天）","https://config-1251766698.file.myqcloud.com/qt_animation/old/overcast_day_lottie_2.zip");
        animationUrls.put("蜻蜓-阴（夜间）","https://config-1251766698.file.myqcloud.com/qt_animation/old/overcast_night_lottie_2.zip");

        animationUrls.put("蜻蜓-下雨（白天）","https://config-1251766698.file.myqcloud.com/qt_animation/old/rainy_light_day_lottie_2.zip");
        animationUrls.put("蜻蜓-下雨（夜间）","https://config-1251766698.file.myqcloud.com/qt_animation/old/rainy_light_night_lottie_2.zip");
        animationUrls.put("蜻蜓-下雪（白天）","https://config-1251766698.file.myqcloud.com/qt_animation/old/snowy_light_day_lottie_2.zip");
        animationUrls.put("蜻蜓-下雪（夜间）","https://config-1251766698.file.myqcloud.com/qt_animation/old/snowy_light_night_lottie_2.zip");
    }
    /**
     * Only a success listener is attached, so the view changes only when a composition actually
     * loads. A failed load leaves whatever animation was already playing.
     */
    private void loadAnimation(String url) {
        // The map value goes through HttpConfig.serverUrl, and the string it returns is what gets
        // fetched.
        LottieCompositionFactory.fromUrl(this, com.qt.common.http.HttpConfig.serverUrl(url))
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition result) {
                        // The repeat count set in onCreate stays on the view, so the new
                        // composition loops once it is started here.
                        lottieView.setComposition(result);
                        lottieView.playAnimation();
                    }
                });
    }
    /**
     * Called from AnimSelectFragment. The label changes at once, but the animation appears only
     * when its download finishes, so for a short time the two can disagree.
     */
    public void showAnimation(String name, String url){
        selectedLabel.setText(name);
        loadAnimation(url);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layout.animation_activity_test);

        // Looked up before the first load starts, because the load's success callback writes to
        // this view.
        lottieView = findViewById(AppResources.Id.lottie_view);
        // An infinite repeat count, so every composition set later loops until it is replaced.
        lottieView.setRepeatCount(LottieDrawable.INFINITE);
        // The default animation shown on entry. This URL is not among the map's values, so no list
        // row corresponds to it.
        String url="https://cdn.2345tianqi.cn/tianqiimg/upload/files-gbad/202104/12/e8fc883f64df1954858c4e7fb967c967.zip";
        loadAnimation(url);
        // Only showAnimation, which is reached later from the dialog, needs this label, so
        // assigning it after the first load has started does not affect that load.
        selectedLabel=findViewById(AppResources.Id.tv_selected);
        selectedLabel.setText("雾霾（默认）");
        selectedLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog, and each new dialog serializes the whole static
                // map into its arguments.
                AnimSelectFragment selectFragment=AnimSelectFragment.newInstance(animationUrls);
                // Uses the fragment's own helper, so the dialog is added under the tag "dialog".
                selectFragment.show(getSupportFragmentManager());
            }
        });
    }
}
