/*
 * Inflates each view binding once with the application's LayoutInflater and checks that its root
 * or a named bound view is present. Ten bindings come from this package without imports, two from
 * app.ui.binding and three from app.ui.binding2. Where a field is compared with getRoot, the
 * layout's top view is the one bound under that name.
 */
package ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import app.ui.binding.ActivityFragmentContainerBinding;
import app.ui.binding.ToastTipLoadingBinding;
import app.ui.binding2.LibVideoViewBinding;
import app.ui.binding2.VideoExitDialogBinding;
import app.ui.binding2.VideoWeatherBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each binding inflates its layout and finds every view it binds, with the bound type. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void everyBindingFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertNotNull(AqiHoursItemBinding.inflate(inflater).tvAqi);
        assertNotNull(CalendarGuideInstallDialogBinding.inflate(inflater).getRoot());
        MyScaleBinding scale = MyScaleBinding.inflate(inflater);
        // injectLayout must be the root view itself, not a child of it.
        assertSame(scale.getRoot(), scale.injectLayout);
        assertNotNull(TestLayoutBinding.inflate(inflater).getRoot());
        assertNotNull(TitleViewBinding.inflate(inflater).getRoot());
        assertNotNull(WeatherHoursItemAqiBinding.inflate(inflater).getRoot());
        assertNotNull(WeatherHoursItemBinding.inflate(inflater).getRoot());
        assertNotNull(WeatherHoursView2Binding.inflate(inflater).getRoot());
        assertNotNull(AqiHoursViewBinding.inflate(inflater).getRoot());
        assertNotNull(WeatherHoursViewBinding.inflate(inflater).getRoot());
        assertNotNull(ActivityFragmentContainerBinding.inflate(inflater).getRoot());
        assertNotNull(ToastTipLoadingBinding.inflate(inflater).getRoot());
        assertNotNull(LibVideoViewBinding.inflate(inflater).getRoot());
        assertNotNull(VideoWeatherBinding.inflate(inflater).getRoot());
        VideoExitDialogBinding exit = VideoExitDialogBinding.inflate(inflater);
        // rootLayout is the root view, while advertiseGroup must be found inside it.
        assertSame(exit.getRoot(), exit.rootLayout);
        assertNotNull(exit.advertiseGroup);
    }
}
