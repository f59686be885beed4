/*
 * Checks how AQI values map to a level in two views: the drawn ring and the scale with a marker.
 * `drawnTexts` replaces `drawText` on a bitmap canvas to record each text with its paint colour,
 * then calls the ring's `onDraw`. The scale is checked through its marker drawable, its value text
 * and the marker's left margin. A last part runs the ring's animation under a locale that uses a
 * decimal comma.
 */
package com.elvedex.ring.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvedex.views.MyScale;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import res.R;

/** The AQI ring and the AQI scale put a value into its level: text, colour, marker and position. */
@RunWith(RobolectricTestRunner.class)
public class AqiLevelTest {

    /** Text drawn on the ring, with the colour it was drawn in. */
    private static Map<String, Integer> drawnTexts(AqiRingView ring) {
        // Keyed by text, so a text drawn twice keeps only its last colour.
        Map<String, Integer> texts = new HashMap<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.put(text, paint.getColor());
            }
        };
        ring.onDraw(canvas);
        return texts;
    }

    @Test
    public void ringAndScaleMapAValueToItsLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AqiRingView ring = new AqiRingView(activity);
        // The ring is measured and laid out at 500×500 before drawing, matching the bitmap, so
        // `onDraw` works with a real size.
        ring.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 500, 500);

        // A value of 180 draws the level text "中度污染" and the number, both in
        // `color_environment_4`. The 0 passed here differs from the 1000 passed later, where an
        // animation is read back.
        ring.setAqi(180, 0);
        Map<String, Integer> texts = drawnTexts(ring);
        int moderate = activity.getResources().getColor(R.color.color_environment_4);
        assertEquals(Integer.valueOf(moderate), texts.get("中度污染"));
        assertEquals(Integer.valueOf(moderate), texts.get("180"));

        // Values above the top level, such as 520, draw "污染爆表" in `color_environment_7`.
        ring.setAqi(520, 0);
        texts = drawnTexts(ring);
        assertEquals(Integer.valueOf(activity.getResources().getColor(R.color.color_environment_7)), texts.get("污染爆表"));

        MyScale scale = new MyScale(activity, null);
        ImageView marker = scale.findViewById(uires.R.id.inject);
        // 120 selects the `inject3` marker and shows "120".
        scale.setValue(120);
        assertEquals(uires.R.drawable.inject3, shadowOf(marker.getDrawable()).getCreatedFromResId());
        assertEquals("120", ((TextView) scale.findViewById(uires.R.id.inject_value)).getText().toString());
        int at120 = ((RelativeLayout.LayoutParams) marker.getLayoutParams()).leftMargin;

        // 600 shows "550" with `inject7`, so the scale clamps values above 550. The marker moves
        // right as the value grows, which the margin comparison checks.
        scale.setValue(600);
        assertEquals(uires.R.drawable.inject7, shadowOf(marker.getDrawable()).getCreatedFromResId());
        assertEquals("550", ((TextView) scale.findViewById(uires.R.id.inject_value)).getText().toString());
        int at550 = ((RelativeLayout.LayoutParams) marker.getLayoutParams()).leftMargin;
        assertTrue(at550 > at120);

        // Under a locale with a decimal comma the ring's animation runs to its percent.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AqiRingView commaRing = new AqiRingView(activity);
            commaRing.setAqi(180, 1000);
            Animation animation = commaRing.getAnimation();
            long start = AnimationUtils.currentAnimationTimeMillis();
            // The first call fixes the start time. The second call, 2000 ms later, is past the
            // 1000 given to `setAqi`, and the percent is read after it. A value of 180 must give
            // 50 percent under a German locale as well.
            animation.getTransformation(start, new Transformation());
            animation.getTransformation(start + 2000, new Transformation());
            assertEquals(50f, commaRing.getPercent(), 0.01f);
        } finally {
            Locale.setDefault(before);
        }
    }
}
