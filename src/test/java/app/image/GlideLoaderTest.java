/*
 * Checks under Robolectric that GlideLoader.loadImage puts a resource drawable into an ImageView,
 * and that a null source leaves a ColorDrawable there.
 */
package app.image;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorbevio.brise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideLoaderTest {

    @Test
    public void loadsTheSourceAndBlanksTheViewWithoutOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(60, 60));
        // Lays the view out so it has a non-zero 60 by 60 size before loading.
        view.layout(0, 0, 60, 60);

        GlideLoader.loadImage(view, R.drawable.shape_aqi_good, null, null);
        Drawable loaded = null;
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each time, which gives
        // the load about two seconds to reach the view.
        for (int i = 0; i < 100 && loaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            loaded = view.getDrawable();
            Thread.sleep(20);
        }
        assertNotNull(loaded);
        // The loaded drawable must differ in type from the ColorDrawable expected below.
        assertTrue(!(loaded instanceof ColorDrawable));

        GlideLoader.loadImage(view, null, null, null);
        // There is no polling here: the ColorDrawable must be set as soon as the call returns.
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }
}
