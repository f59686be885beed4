/*
 * Checks AqiHelper's mapping from an AQI value to a level, label, colour and icon at the level
 * edges.
 */
package weather.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.lorbevio.brise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AqiHelperTest {

    @Test
    public void aqiMapsToLevelLabelColourAndIcon() {
        // 50 and 51 sit on the edge between levels 1 and 2, and 500 and 501 on the edge between 6
        // and 7.
        assertEquals(1, AqiHelper.getAqiLevel(50));
        assertEquals(2, AqiHelper.getAqiLevel(51));
        assertEquals(6, AqiHelper.getAqiLevel(500));
        assertEquals(7, AqiHelper.getAqiLevel(501));
        // Labels are compared as escaped character codes. The second argument is given once true
        // and once false.
        assertEquals("\u826f", AqiHelper.getAqiLabel(80, true));
        assertEquals("\u4e2d\u5ea6\u6c61\u67d3", AqiHelper.getAqiLabel(160, false));
        assertEquals(Color.parseColor("#E66045"), AqiHelper.getAqiColor(160));
        // getLevelIcon takes a level, not an AQI value. 1 and 7 are the lowest and highest levels
        // checked.
        assertEquals(R.drawable.shape_aqi_good, AqiHelper.getLevelIcon(1));
        assertEquals(R.drawable.shape_aqi_explosion, AqiHelper.getLevelIcon(7));
    }
}
