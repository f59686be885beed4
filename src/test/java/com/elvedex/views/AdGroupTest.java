/*
 * Builds two ADGroup views on a plain activity and, after running the main looper, checks the two
 * outcomes of loadAd. A known space code must report loaded, put exactly one child in the ad_group
 * container and show the pad view; an unknown code must report not loaded, leave the container
 * empty and hide the pad with GONE.
 */
package com.elvedex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import views.R;

/** A card's ad slot loads the stand-in ad of its space, and stays empty when the space has none. */
@RunWith(RobolectricTestRunner.class)
public class AdGroupTest {

    @Test
    public void slotLoadsTheStandInAdOrNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ADGroup group = new ADGroup(activity);
        ViewGroup container = group.findViewById(R.id.ad_group);

        group.loadAd("ad_info_big_index_3");
        // Loading finishes through posted main-looper work, so every check is made only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(group.isAdLoaded());
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, group.findViewById(R.id.pad).getVisibility());

        ADGroup empty = new ADGroup(activity);
        empty.loadAd("no_such_space");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isAdLoaded());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.ad_group)).getChildCount());
        assertEquals(View.GONE, empty.findViewById(R.id.pad).getVisibility());
    }
}
