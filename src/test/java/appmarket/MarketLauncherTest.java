/*
 * Checks how the market launcher picks a store page by device brand, using Robolectric to fake the
 * brand and record started activities. The helper `launch` writes the brand into `Build.BRAND` by
 * reflection, asks the launcher to open the details page for one package, and returns the next
 * activity the activity started. One test covers a brand with its own store, first without and
 * then with that store installed. The other test covers brands that get the generic page,
 * including a device with no app for market links.
 */
package appmarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MarketLauncherTest {

    /**
     * Returns null when nothing was started. Each call takes its intent off the activity's queue
     * of started intents, so a later call sees only its own launch.
     */
    private Intent launch(String brand, Activity activity) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
        MarketLauncher.Companion.create().openMarketForBrand(activity, "com.lorbevio.brise", "");
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void xiaomiOpensItsOwnStoreOnlyWhenInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no app registered for the brand's store, the launcher starts nothing and does not
        // fall back to any other page.
        assertNull(launch("Xiaomi", activity));

        // Robolectric resolves only an intent that matches the one it was given. The action, data,
        // package and category here must be what the launcher asks the package manager about.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorbevio.brise"))
                .setPackage("com.xiaomi.market").addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.xiaomi.market";
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, info);

        Intent started = launch("Xiaomi", activity);
        assertEquals("com.xiaomi.market", started.getPackage());
        assertEquals("market://details?id=com.lorbevio.brise", started.getDataString());
    }

    @Test
    public void otherBrandsOpenTheGenericDetailsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent started = launch("google", activity);
        assertNull(started.getPackage());
        assertEquals("market://details?id=com.lorbevio.brise", started.getDataString());

        // No app on the device handles market links: nothing opens and the app goes on.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(launch("google", activity));
    }
}
