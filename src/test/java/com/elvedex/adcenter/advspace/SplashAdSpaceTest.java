/*
 * Loads the splash ad space with stored ad ids that give the splash space no code id, and counts
 * listener calls. Timeout, skip and close all add to one end counter, and show adds to another.
 * The test first checks that loading ends the space once. It then waits in real time for the
 * countdown model's timeout event and checks that the count is still one, no ad was shown, nothing
 * was added to the container, and the skip view stayed hidden.
 */
package com.elvedex.adcenter.advspace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.elvedex.adcenter.models.CountdownModel;
import com.elvedex.common.FeatureSwitch;
import com.elvedex.common.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import listener.AdSpaceListener;

/** With no ad to fill the splash space, the space ends once: one callback, the timeout adds none. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdSpaceTest {

    @Test
    public void noFillEndsTheCountdownAndCallsTheListenerOnce() throws Exception {
        // Stored ad ids, newer than the bundled ones, with no code id for the splash space.
        FeatureSwitch.putString("ad_id_code", "{\"codeIdCsj\":{\"outPopHalf\":\"local_pop_half\"},\"version\":99}");
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View skip = new View(activity);
        skip.setVisibility(View.GONE);
        TextView countdown = new TextView(activity);
        // Single-element arrays let the anonymous listener change the counts from inside.
        final int[] ends = new int[1];
        final int[] shows = new int[1];
        AdSpaceListener listener = new AdSpaceListener() {
            @Override
            public void onAdShow() {
                shows[0]++;
            }

            @Override
            public void onAdTimeout() {
                ends[0]++;
            }

            @Override
            public void onAdSkip() {
                ends[0]++;
            }

            @Override
            public void onAdClose() {
                ends[0]++;
            }
        };

        // The end is counted once the main looper has run the posted work. Asserting before the
        // idle would see zero.
        SplashAdSpace.create(activity, container, skip, countdown, listener).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ends[0]);

        // The 5 s timeout of the provider attempt runs out without a second call.
        CountdownModel model = new ViewModelProvider(activity).get(CountdownModel.class);
        // The timeout runs on wall-clock time, not on the paused looper clock. The loop sleeps 100
        // ms and runs the looper each time, for at most 8 s, which leaves room over the 5 s
        // attempt.
        long deadline = System.currentTimeMillis() + 8000;
        while (model.timeoutEvent.getValue() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, model.timeoutEvent.getValue());
        assertEquals(1, ends[0]);
        assertEquals(0, shows[0]);
        assertEquals(0, container.getChildCount());
        assertNotEquals(View.VISIBLE, skip.getVisibility());
    }
}
